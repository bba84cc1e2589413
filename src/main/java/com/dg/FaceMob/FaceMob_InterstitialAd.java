/*
 * Serves as the base for interstitial wrappers and holds the context, owning SDK, unit ID, config
 * name and load state. The defaults report never-ready and do nothing on load.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;

public class FaceMob_InterstitialAd
{
    protected FaceMob_AdSDK _SDK = null;
    protected FREContext _context = null;
    protected String _id = "";
    /**
     * Holds "none" until a load sets "loading", and then "loaded", "failed", or "" after a close.
     */
    protected String state = "none";

    public String configName = "";

    public FaceMob_InterstitialAd(FREContext c, FaceMob_AdSDK sdk, String cname, String id)
    {
        _context = c;
        _SDK = sdk;
        _id = id;
        configName = cname;
    }

    public FaceMob_AdSDK getSDK()
    {
        return _SDK;
    }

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
