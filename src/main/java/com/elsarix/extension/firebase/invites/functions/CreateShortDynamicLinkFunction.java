/*
 * Native function that converts its first argument into a parameter map, asks the controller to
 * create a short dynamic link from it, and returns the controller's boolean result.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.invites.InvitesContext;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

import java.util.Map;

public class CreateShortDynamicLinkFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject response = null;
        try
        {
            InvitesContext ctx = (InvitesContext) context;
            boolean result = false;
            if (ctx.v)
            {
                // The inner catch reports conversion or controller errors and still lets false be
                // returned, so the caller gets a Boolean rather than null.
                try
                {
                    Map<String, Object> parameters = (Map<String, Object>) ObjectTypeUtils.valueFromValueWithProperties( args[0] );
                    result = ctx.controller().createShortDynamicLink( parameters );
                }
                catch (Exception e2)
                {
                    FREUtils.handleException(context, e2);
                    result = false;
                }
            }
            // When the v flag is unset, this returns false without calling the controller.
            response = FREObject.newObject( result );
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }
        return response;
    }
}
