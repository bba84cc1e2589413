/*
 * Sets ctx.v on the RemoteConfigContext from VDK.v, called with the activity and the two
 * arguments, and returns the same flag. The functions here that read ctx.v do nothing while it is
 * false, so this must run before them.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class VDKFunction
        implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        Boolean v = false;

        try
        {
			String p = args[0].getAsString();
			int m = args[1].getAsInt();

            // Any exception, including missing arguments, is swallowed and leaves v false, which
            // the finally block still stores.
            v = VDK.v(context.getActivity(), p, m);
        }
        catch (Exception e) {}
        finally
        {
			((RemoteConfigContext) context).v = v;
            try
            {
                result = FREObject.newObject(v.booleanValue());
            }
            catch (Exception e) {}
        }

        return result;
    }


}
