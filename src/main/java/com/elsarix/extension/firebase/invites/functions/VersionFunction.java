/*
 * Native function that returns this extension's version as the string "1.0", or null if the string
 * cannot be created on the current thread.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject response = null;
        try
        {
            response = FREObject.newObject( "1.0" );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }
        return response;
    }
}
