/*
 * Bridges an ActionScript call to Waterfall.addInterstitialWaterfall, passing the first argument
 * as a string.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_addInterstitialWaterfall implements FREFunction
{
    private Waterfall _waterfall;

    public FM_addInterstitialWaterfall(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            _waterfall.addInterstitialWaterfall( args[0].getAsString() );
        }
        catch( Exception e )
        {
            // A failure goes back to ActionScript as an "error" status event, not as an exception.
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
