/*
 * Builds a plain AIR Object describing the last fetch from the controller's
 * FirebaseRemoteConfigInfo. When ctx.v is false null is returned; errors are reported through
 * FREUtils.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public class GetInfoFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject data = null;

        try
        {
            FirebaseRemoteConfigInfo out = null;
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            if (ctx.v)
            {
                out = ctx.controller().getInfo();
                // Creates an empty ActionScript Object; the two properties below are its only
                // fields.
                data = FREObject.newObject("Object", null);
				// fetchTimestamp holds the fetch time in milliseconds; lastFetchStatus holds the
				// SDK's integer status code.
				data.setProperty("fetchTimestamp", FREObject.newObject(out.getFetchTimeMillis()));
				data.setProperty("lastFetchStatus", FREObject.newObject(out.getLastFetchStatus()));
            }

        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }

        return data;
    }


}
