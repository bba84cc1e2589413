// Stand-in for MoPub's MoPubRewardedAd (plain: the ad service is not rebuilt).
package com.mopub.mobileads;

public class MoPubRewardedAd
{
}
