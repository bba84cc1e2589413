// Stand-in for AdMob's RewardItem (plain: the ad service is not rebuilt).
package com.google.android.gms.ads.reward;

/**
 * Lacks AdMob's getType and getAmount.
 */
public interface RewardItem
{
}
