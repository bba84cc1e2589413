/*
 * Starts the extension: it sets the global debug flag from the first argument, builds the
 * waterfalls, and then initializes the SDKs they need.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_init implements FREFunction
{
    private Waterfall _waterfall;

    public FM_init(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            // Set first, so the flag is in place before any waterfall or SDK setup reads it.
            FaceMob.DEBUG = args[0].getAsBool();

            _waterfall.createWaterfalls();

            _waterfall.initSDKsFromWaterfalls();
        }
        catch( Exception e )
        {
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
