/*
 * Native function that reads a phone number and an int timeout and asks the controller to start
 * phone verification. It returns the controller's boolean as an FREObject.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class VerifyPhoneNumberFunction
        implements FREFunction
{
    public VerifyPhoneNumberFunction()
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
            // When v is false, neither argument is read and false is returned.
            if (authContext.v)
            {
                String phoneNumber  = args[0].getAsString();
                // The timeout is passed to the controller unchanged, and its unit is left to the
                // controller.
                int timeout         = args[1].getAsInt();
                success = authContext.controller().verifyPhoneNumber( phoneNumber, timeout );
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            // Exceptions from argument reading or the controller go to FREUtils, and null is
            // returned.
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
