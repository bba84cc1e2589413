/*
 * Starts a Remote Config fetch with the cache expiration from args[0] and returns whether it was
 * started. When ctx.v is false nothing is fetched and false is returned; any exception, such as a
 * missing argument, is reported through FREUtils and null is returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class FetchFunction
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
                int cacheExpiration = args[0].getAsInt();
                out = ctx.controller().fetch(cacheExpiration);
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
