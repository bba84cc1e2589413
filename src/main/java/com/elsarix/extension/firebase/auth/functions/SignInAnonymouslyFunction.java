/*
 * Native function that starts an anonymous sign-in through the controller and returns its boolean
 * result.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SignInAnonymouslyFunction
        implements FREFunction
{
    public SignInAnonymouslyFunction()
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
            // Reads no arguments; when v is false the controller call is skipped and false is
            // returned.
            result = FREObject.newObject( authContext.v ? authContext.controller().signInAnonymously() : false );
        }
        catch (Exception e)
        {
            // Exceptions, such as a context that is not an AuthContext, are passed to FREUtils,
            // and null is returned.
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
