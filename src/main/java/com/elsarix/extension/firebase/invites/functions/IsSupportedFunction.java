/*
 * Native function that reports as a boolean whether the device's API level is at least 14.
 */
package com.elsarix.extension.firebase.invites.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // Stays null if the Boolean cannot be created on this thread.
        FREObject response = null;
        try
        {
            boolean supported = false;

            // For example, a device at level 13 gets false, and one at level 14 or above gets
            // true.
            if (Build.VERSION.SDK_INT >= 14)
            {
                supported = true;
            }

            response = FREObject.newObject( supported );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }
        return response;
    }

}
