/*
 * Returns true to the AIR caller without checking ctx.v or any argument; if the object is created
 * on the wrong thread, the error is reported and null returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject data = null;

        try
        {
            data = FREObject.newObject( true );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException(context, e);
        }

        return data;
    }



}
