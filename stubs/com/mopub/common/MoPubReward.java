// Stand-in for MoPub's MoPubReward (plain: the ad service is not rebuilt).
package com.mopub.common;

/**
 * Empty here; MoPub's reward carries a label and an amount.
 */
public class MoPubReward
{
}
