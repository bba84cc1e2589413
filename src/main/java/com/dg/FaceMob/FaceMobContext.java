/*
 * Serves as the AIR context and maps each ActionScript function name to a bridge object. All the
 * bridges created in one getFunctions() call share the same Waterfall, which is also stored in a
 * public field on this context. As a result, configuration, init, preload, readiness and show
 * calls all act on one set of state.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class FaceMobContext extends FREContext
{
    public Waterfall waterfall = null;

    public FaceMobContext() {}

    @Override
    public void dispose() {}

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new Waterfall is built on each call, so any bridges from an earlier call keep pointing
        // at the old one.
        waterfall = new Waterfall( this );
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        try
        {
            functionMap.put( "FaceMob_init",                        new FM_init( waterfall ) );
            functionMap.put( "FaceMob_showInterstitial",            new FM_showInterstitial( waterfall ) );
            functionMap.put( "FaceMob_showRewarded",                new FM_showRewarded( waterfall ) );
            functionMap.put( "FaceMob_addInterstitialConfig",       new FM_addInterstitialConfig( waterfall ) );
            functionMap.put( "FaceMob_addRewardedConfig",           new FM_addRewardedConfig( waterfall ) );
            functionMap.put( "FaceMob_addInterstitialWaterfall",    new FM_addInterstitialWaterfall( waterfall ) );
            functionMap.put( "FaceMob_addRewardedWaterfall",        new FM_addRewardedWaterfall( waterfall ) );
            functionMap.put( "FaceMob_isInterstitialReady",         new FM_isInterstitialReady( waterfall ) );
            functionMap.put( "FaceMob_isRewardedReady",             new FM_isRewardedReady( waterfall ) );
            functionMap.put( "FaceMob_parseWaterfallFromAAM",       new FM_parseWaterfallFromAAM( waterfall ) );
            functionMap.put( "FaceMob_preloadInterstitial",         new FM_preloadInterstitial( waterfall ) );
            functionMap.put( "FaceMob_preloadRewarded",             new FM_preloadRewarded( waterfall ) );
            // Logging starts only after every function is registered, and a failure here still
            // returns the full map.
            FMLog.start();
        }
        catch( Exception e )
        {
            // Any exception is printed and swallowed, and whatever entries were already added are
            // returned.
            e.printStackTrace();
        }

        return functionMap;
    }
}
