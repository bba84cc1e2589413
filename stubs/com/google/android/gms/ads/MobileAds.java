// Stand-in for AdMob's MobileAds (plain: the ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{
    public static void initialize( Context context, String applicationCode )
    {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance( Context context )
    {
        // A new one each call, unlike AdMob's single instance.
        return new RewardedVideoAd();
    }
}
