/*
 * Native function that asks the controller to check for dynamic links only when the context's v
 * flag is set, and always returns null to the caller.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.invites.InvitesContext;

public class CheckForDynamicLinksFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            InvitesContext ctx = (InvitesContext) context;
            if (ctx.v)
            {
                ctx.controller().checkForDynamicLinks();
            }
        }
        catch (Exception e)
        {
            // Errors are reported through FREUtils with the context and do not reach the runtime.
            FREUtils.handleException(context, e);
        }
        return null;
    }
}
