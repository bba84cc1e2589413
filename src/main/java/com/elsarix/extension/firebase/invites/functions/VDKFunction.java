/*
 * Native function that passes a string and an int from its arguments, together with the activity,
 * to VDK.v and returns the boolean outcome. Its finally block stores that outcome in the context's
 * v field, which the other functions check before acting.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.invites.InvitesContext;

public class VDKFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Boolean v = false;
        try
        {
            String  productId   = null;
            int     code        = 0;
            try
            {
                // Missing or mistyped arguments are swallowed, so v stays false.
                productId = args[0].getAsString();
                code = args[1].getAsInt();
                v = VDK.v( context.getActivity(), productId, code );
            }
            catch (Exception e2) {}
            // If the Boolean cannot be created, the finally block still stores v and null is
            // returned.
            try { return FREObject.newObject( v.booleanValue() ); }
            catch (Exception e2) {}
        }
        finally
        {
            ((InvitesContext)context).v = v;
        }
        return null;
    }
}
