/*
 * Facebook implementation of the ad SDK. The constructor tags the network and starts Audience
 * Network initialization with this object. The two factory methods create Facebook interstitial
 * and rewarded units that share this SDK's context and waterfall.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;

public class FacebookSDK extends FaceMob_AdSDK
{

    /************************* Initialization *************************/
    public FacebookSDK( FREContext context, Waterfall waterfall, String appId ) {
        super(context, waterfall, appId);
        networkName = "network_facebook";
        AudienceNetworkInit.initialize(_context.getActivity(), false, this);
    }

    /************************* Create Ad Units *************************/
    @Override
    public FaceMob_InterstitialAd getInterstitialAd(String configName, String id)
    {
        return new FacebookInterstitial( _context, this, configName, id );
    }

    @Override
    public FaceMob_RewardedAd getRewardedAd(String configName, String id)
    {
        return new FacebookRewarded( _context, this, configName, id );
    }

}
