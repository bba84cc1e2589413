/*
 * Copies the Remote Config byte array for the key in args[0] into a new AIR ByteArray. When ctx.v
 * is false or the controller returns null, no ByteArray is built; errors are reported through
 * FREUtils.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetByteArrayFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject data = null;

        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            if (ctx.v)
            {
                String key = args[0].getAsString();
				byte[] bytes = ctx.controller().getByteArray(key);
				if (bytes != null)
				{
					FREByteArray byteArray = FREByteArray.newByteArray();
					// The length is set before acquire so the buffer from getBytes can hold all
					// the bytes; with a shorter buffer, put throws.
					byteArray.setProperty("length", FREObject.newObject(bytes.length));
					byteArray.acquire();
					byteArray.getBytes().put(bytes);
					// release must follow acquire before the array is returned to the runtime.
					byteArray.release();
					data = byteArray;
				}
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }

        // Null when ctx.v is false or the controller has no bytes for the key.
        return data;
    }


}
