/*
 * Native function that returns a fixed version string to the caller; it reads no arguments and
 * uses no AuthContext state.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction
        implements FREFunction
{
    public static String TAG = "VersionFunction";


    public VersionFunction()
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
            // If the runtime raises a wrong-thread error while creating the string, FREUtils
            // handles it and the caller receives null.
            result = FREObject.newObject( "1.0" );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
