/*
 * Native function that always answers true, without checking the v field or the controller.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction
        implements FREFunction
{


    public IsSupportedFunction()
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
            // If the runtime raises a wrong-thread error while creating the boolean, FREUtils
            // handles it and the caller receives null.
            result = FREObject.newObject( true );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
