/*
 * Returns Waterfall.isInterstitialReady() to ActionScript, wrapped as an FREObject.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_isInterstitialReady implements FREFunction
{
    private Waterfall _waterfall;

    public FM_isInterstitialReady(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            return FREObject.newObject( _waterfall.isInterstitialReady() );
        }
        catch( Exception e )
        {
            // After an error is reported, execution falls through to return null, so ActionScript
            // gets null instead of a boolean.
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
