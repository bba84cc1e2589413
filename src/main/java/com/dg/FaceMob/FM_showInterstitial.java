/*
 * Bridges an ActionScript call to Waterfall.showInterstitial and returns null.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_showInterstitial implements FREFunction
{
    private Waterfall _waterfall;

    public FM_showInterstitial(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            _waterfall.showInterstitial();
        }
        catch( Exception e )
        {
            // Any failure while showing is reported to ActionScript as an "error" status event.
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
