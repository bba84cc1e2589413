/*
 * Native function that reads an email and a password from the caller's arguments and asks the
 * AuthContext controller to create a user. It returns the controller's boolean as an FREObject.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class CreateUserWithEmailAndPasswordFunction
        implements FREFunction
{
    public CreateUserWithEmailAndPasswordFunction()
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
        // When the context's v field is false, the arguments are not read, the controller is not
        // called, and false is returned.
        if (authContext.v)
        {
            String email    = args[0].getAsString();
            String password = args[1].getAsString();

            success = authContext.controller().createUserWithEmailAndPassword( email, password );
        }
        result = FREObject.newObject( success );
    }
    catch (Exception e)
    {
        // On any exception, including missing arguments or a context that is not an AuthContext,
        // FREUtils handles it and null is returned.
        FREUtils.handleException(context, e);
    }
    return result;
}

}
