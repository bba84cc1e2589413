/*
 * Hands the first argument, read as a JSON string, to Waterfall.parseWaterfallFromAAM_JSON and
 * returns the result wrapped as an FREObject.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FM_parseWaterfallFromAAM implements FREFunction
{
    private Waterfall _waterfall;

    public FM_parseWaterfallFromAAM(Waterfall waterfall)
    {
        _waterfall = waterfall;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            return FREObject.newObject( _waterfall.parseWaterfallFromAAM_JSON( args[0].getAsString() ) );
        }
        catch( Exception e )
        {
            // A parse or conversion failure becomes an "error" status event, and the call returns
            // null.
            context.dispatchStatusEventAsync( "error", e.getMessage() );
        }

        return null;
    }
}
