// Stand-in for Audience Network's RewardedVideoAdListener (plain: the ad service is not rebuilt).
package com.facebook.ads;

public interface RewardedVideoAdListener
{
    void onError( Ad ad, AdError adError );

    void onAdLoaded( Ad ad );

    void onAdClicked( Ad ad );

    void onLoggingImpression( Ad ad );

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
