/*
 * Calls VDK.v with the activity, a string key and an int from the runtime and returns its boolean
 * result. The finally block copies that same value into the DatabaseContext's v field, which the
 * other database functions check before doing any work.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.database.DatabaseContext;

public class VDKFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        Boolean b = false;
		try
		{
			try
			{
				// Any failure reading the two arguments or in the call itself is swallowed,
				// leaving b false, and false is then stored in v.
				String key = args[0].getAsString();
				int i = args[1].getAsInt();
				b = VDK.v( context.getActivity(), key, i );
			}
			catch (Exception e)
			{ }
            try
            {
                return FREObject.newObject( b.booleanValue() );
            }
            catch (Exception e)
            { }
		}
		finally
		{
			((DatabaseContext)context).v = b;
		}
        // Reached only if building the result object throws; the finally block has still stored b
        // by then.
        return null;
	}
	
}
