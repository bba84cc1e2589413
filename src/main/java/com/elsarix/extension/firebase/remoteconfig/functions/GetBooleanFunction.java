/*
 * Returns to the AIR side the Remote Config boolean for the key in args[0]. When ctx.v is false
 * the lookup is skipped and false is returned; any exception, such as a missing argument, is
 * reported through FREUtils and null is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetBooleanFunction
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
                String key = args[0].getAsString();
                out = ctx.controller().getBoolean(key);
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
