/*
 * Native function that reports the platform name "Android" to the caller; it reads no arguments
 * and uses no AuthContext state.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction
        implements FREFunction
{
    public static String TAG = "ImplementationFunction";


    public ImplementationFunction()
    {
        super();
    }


    //
    // Overridden functions


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            // Only a wrong-thread error can be caught here; FREUtils handles it and the caller
            // then receives null.
            result = FREObject.newObject( "Android" );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
