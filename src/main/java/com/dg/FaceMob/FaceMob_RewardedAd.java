/*
 * Serves as the base for rewarded wrappers, with the same fields and defaults as the interstitial
 * base. It is never ready and does nothing on load unless overridden.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;

public class FaceMob_RewardedAd
{
    protected FaceMob_AdSDK _SDK;
    protected FREContext _context = null;
    protected String _id = "";
    protected String state = "none";

    public String configName = "";

    public FaceMob_RewardedAd(FREContext c, FaceMob_AdSDK sdk, String cname, String id)
    {
        _context = c;
        _id = id;
        _SDK = sdk;
        configName = cname;
    }

    public FaceMob_AdSDK getSDK()
    {
        return _SDK;
    }

    /**
     * The default returns true without showing anything; the AdMob subclass overrides it to return
     * false when nothing is loaded.
     */
    public boolean show()
    {
        return true;
    }

    public boolean isReady()
    {
        return false;
    }

    public void load()
    {
        // nothing here
    }
}
