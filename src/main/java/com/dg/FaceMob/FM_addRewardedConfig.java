/*
 * Bridges an ActionScript call to Waterfall.addRewardedConfig, reading the first four arguments as
 * strings in order.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_addRewardedConfig implements FREFunction
{
    private Waterfall _waterfall;

    public FM_addRewardedConfig(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            _waterfall.addRewardedConfig
            (
                args[0].getAsString(),
                args[1].getAsString(),
                args[2].getAsString(),
                args[3].getAsString()
            );
        }
        catch( Exception e )
        {
            // A failure, including a missing or non-string argument, goes out as an "error" status
            // event and the call returns null.
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
