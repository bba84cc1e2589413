/*
 * Returns an AIR array of the Remote Config keys that start with the prefix in args[0]. When ctx.v
 * is false the array is empty, not null; any exception is reported through FREUtils and null is
 * returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

import java.util.HashSet;
import java.util.Set;

public class GetKeysByPrefixFunction
        implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREArray data = null;

        try
        {
			Set<String> out = new HashSet<String>();
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            if (ctx.v)
            {
                String key = args[0].getAsString();
				out = ctx.controller().getKeysByPrefix(key);
            }

			// The array is sized to the set and filled in the set's iteration order, so element
			// order is not fixed; a set of two keys gives indices 0 and 1 in either order.
			data = FREArray.newArray(out.size());
			int i = 0;
			for (String s : out)
			{
				data.setObjectAt(i++, FREObject.newObject(s));
			}
        }
        catch (Exception e)
        {
            FREUtils.handleException(context, e);
        }

        return data;
    }

}
