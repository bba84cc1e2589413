/*
 * Native function that signs in with a custom token passed as the first argument and returns the
 * controller's boolean as an FREObject.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SignInWithCustomTokenFunction
        implements FREFunction
{
    public SignInWithCustomTokenFunction()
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
            // When v is false, the token is not read and false is returned.
            if (authContext.v)
            {
                String token = args[0].getAsString();
                success = authContext.controller().signInWithCustomToken( token );
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // A missing or non-string token argument throws; FREUtils handles it and the caller
            // gets null.
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
