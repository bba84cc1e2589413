/*
 * Converts the AIR object in args[0] into a Java map and applies it as Remote Config defaults,
 * returning the controller's result. When ctx.v is false nothing is applied and false is returned;
 * exceptions are reported through FREUtils and null is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

import java.util.Map;

public class SetDefaultsFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject data = null;

        try
        {
            boolean out = false;
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            if (ctx.v)
            {
                // The cast is unchecked: a non-map result throws ClassCastException, which the
                // catch reports; a null result reaches the controller, which returns false.
                Map<String, Object> defaults = (Map<String, Object>) ObjectTypeUtils.valueFromValueWithProperties(args[0]);
                out = ctx.controller().setDefaults(defaults);
            }

            data = FREObject.newObject(out);
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }

        return data;
    }


}
