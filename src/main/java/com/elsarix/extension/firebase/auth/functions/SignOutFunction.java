/*
 * Native function that signs out through the controller and returns the controller's boolean as an
 * FREObject.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SignOutFunction
        implements FREFunction
{
    public SignOutFunction()
    {
        super();
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            AuthContext authContext = (AuthContext) context;
            // When v is false, the controller is skipped and false is returned; no arguments are
            // read.
            result = FREObject.newObject( authContext.v ? authContext.controller().signOut() : false );
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
