/*
 * Native function that returns, as an FREObject boolean, whether the controller reports a
 * signed-in user.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class IsSignedInFunction
        implements FREFunction
{
    public IsSignedInFunction()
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
            // The conditional short-circuits: when v is false, the controller is never touched and
            // false is returned.
            result = FREObject.newObject( authContext.v ? authContext.controller().isSignedIn() : false );
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }
        return result;
    }
}
