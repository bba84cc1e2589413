/*
 * Native function that signs in with an email in args[0] and a password in args[1] through the
 * controller. It returns the controller's boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SignInWithEmailAndPasswordFunction
        implements FREFunction
{
    public SignInWithEmailAndPasswordFunction()
    {
        super();
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            boolean success = false;
            AuthContext authContext = (AuthContext) context;
            if (authContext.v)
            {
                // Both arguments are read before the controller call, so a missing password throws
                // before any sign-in attempt.
                String email    = args[0].getAsString();
                String password = args[1].getAsString();

                success = authContext.controller().signInWithEmailAndPassword( email, password );
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // Such exceptions go to FREUtils, and null, not false, is returned.
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
