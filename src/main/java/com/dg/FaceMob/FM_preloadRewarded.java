/*
 * Starts rewarded preloading through Waterfall.preloadRewarded and returns null.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_preloadRewarded implements FREFunction
{
    private Waterfall _waterfall;

    public FM_preloadRewarded(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // This bridge has no try/catch, so any exception leaves the method instead of becoming an
        // "error" event.
        _waterfall.preloadRewarded();
        return null;
    }
}
