/*
 * Native function that takes an email address as its first argument and asks the controller to
 * send a password reset email. It returns the controller's boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SendPasswordResetEmailFunction
        implements FREFunction
{
    public SendPasswordResetEmailFunction()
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
            // If v is false, false is returned without reading the arguments.
            if (authContext.v)
            {
                String email = args[0].getAsString();
                success = authContext.controller().sendPasswordResetEmail( email );
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // A missing or wrongly typed argument throws inside the try; FREUtils handles it and
            // null, not false, is returned.
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
