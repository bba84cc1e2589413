/*
 * Native function that returns the current Firebase user as an FREObject string, serialized to
 * JSON by FirebaseUtils.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.google.firebase.auth.FirebaseUser;

public class GetCurrentUserFunction
        implements FREFunction
{
    public GetCurrentUserFunction()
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
            // When v is false or there is no current user, result stays null, so the caller gets
            // null rather than an empty JSON object.
            if (authContext.v)
            {
                FirebaseUser user = authContext.controller().getCurrentUser();
                if (user != null)
                {
                    result = FREObject.newObject(FirebaseUtils.userToJSONObject(user).toString());
                }
            }
        }
        catch (Exception e)
        {
            // Errors from the cast, the controller or the JSON conversion go to FREUtils, and null
            // is returned.
            FREUtils.handleException(context, e);
        }
        return result;
    }

}
