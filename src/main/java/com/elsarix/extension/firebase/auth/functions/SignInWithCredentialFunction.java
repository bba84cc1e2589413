/*
 * Native function that converts its first argument into a Firebase AuthCredential with
 * FirebaseUtils and signs in with it through the controller. It returns the controller's boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.google.firebase.auth.AuthCredential;

public class SignInWithCredentialFunction
        implements FREFunction
{
    public SignInWithCredentialFunction()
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
            // Two cases lead to false without calling the controller: v being false, or
            // FirebaseUtils returning null for args[0].
            if (authContext.v)
            {
                AuthCredential credential = FirebaseUtils.authCredentialFromFREObject( args[0] );
                if (credential != null)
                {
                    success = authContext.controller().signInWithCredential( credential );
                }
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // Exceptions thrown while converting args[0] or signing in reach FREUtils, and null is
            // returned instead of a boolean.
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
