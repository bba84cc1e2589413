/*
 * Registers the mobile ads network under the name "network_admob" and starts that SDK with the app
 * ID passed in. It also acts as a factory for this network's interstitial and rewarded wrappers,
 * passing itself in so that their callbacks can reach the waterfall.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.MobileAds;

public class AdMobSDK extends FaceMob_AdSDK
{
    public AdMobSDK(FREContext c, Waterfall waterfall, String ID)
    {
        super(c, waterfall, ID );
        networkName = "network_admob";
        // The initialized flag is set right after initialize() is called, without waiting for a
        // completion callback.
        MobileAds.initialize( _context.getActivity(), _id );
        initialized = true;
    }

    @Override
    public FaceMob_InterstitialAd getInterstitialAd(String configName, String id)
    {
        return new AdMobInterstitial(_context, this, configName, id );
    }

    @Override
    public FaceMob_RewardedAd getRewardedAd(String configName, String id)
    {
        return new AdMobRewarded(_context, this, configName, id );
    }
}
