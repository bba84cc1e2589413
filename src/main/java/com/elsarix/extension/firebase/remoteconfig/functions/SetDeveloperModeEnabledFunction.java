/*
 * Turns Remote Config developer mode on or off from the boolean in args[0] and returns the
 * controller's result. When ctx.v is false the setting is left unchanged and false is returned;
 * exceptions from the controller or a missing argument are reported and null is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class SetDeveloperModeEnabledFunction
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
                boolean developerModeEnabled = args[0].getAsBool();
                out = ctx.controller().setDeveloperModeEnabled(developerModeEnabled);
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
