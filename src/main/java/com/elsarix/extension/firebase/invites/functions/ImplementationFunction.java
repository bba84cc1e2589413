/*
 * Native function that names the platform of this implementation as the string "Android", and
 * returns null if that string cannot be created on the current thread.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject response = null;
        try
        {
            response = FREObject.newObject( "Android" );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }
        return response;
    }
}
