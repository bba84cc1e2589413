/*
 * Returns to the AIR side the Remote Config value for the key in args[0] as an int. When ctx.v is
 * false the lookup is skipped and -1 is returned; any exception, such as a missing argument, is
 * reported through FREUtils and null is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetIntFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject data = null;

        try
        {
            int out = -1;
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            if (ctx.v)
            {
                String key = args[0].getAsString();
                out = ctx.controller().getInt(key);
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
