/*
 * Serves as the base for each ad network adapter. It holds the AIR context, the network's app ID
 * and the shared waterfall, and its factory methods return null unless a subclass overrides them.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;

public class FaceMob_AdSDK
{
    protected FREContext _context;
    protected String _id = "";
    protected Waterfall _waterfall;

    public String networkName = "";
    public boolean initialized = false;

    public FaceMob_AdSDK(FREContext c, Waterfall waterfall, String ID)
    {
        _context = c;
        _waterfall = waterfall;
        _id = ID;
    }

    public Waterfall getWaterfall()
    {
        return _waterfall;
    }

    /**
     * Returns null in this base class, which stands for a network with no interstitial support.
     */
    public FaceMob_InterstitialAd getInterstitialAd(String configName, String unitID)
    {
        return null;
    }

    public FaceMob_RewardedAd getRewardedAd(String configName, String unitID)
    {
        return null;
    }
}
