/*
 * Native function that converts its first argument, a typed value descriptor, into a parameter map
 * and has the controller build a dynamic link from it. It returns an object with that link's URI
 * under "url". It returns null when the v flag is unset, when the controller returns no link, or
 * after an exception is handled.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.invites.InvitesContext;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;
import com.google.firebase.dynamiclinks.DynamicLink;

import java.util.Map;

public class CreateDynamicLinkFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject response = null;
        try
        {
            InvitesContext ctx = (InvitesContext) context;
            if (ctx.v)
            {
                // Only a descriptor of type "Object" yields a Map, and any other non-null value
                // makes this cast throw, which the catch below handles.
                Map<String, Object> parameters = (Map<String, Object>) ObjectTypeUtils.valueFromValueWithProperties( args[0] );
                DynamicLink link = ctx.controller().createDynamicLink( parameters );
                if (link != null)
                {
                    FREObject result = FREObject.newObject( "Object", null );
                    result.setProperty("url", FREObject.newObject(link.getUri().toString()));
                    response = result;
                }
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }
        return response;
    }
}
