/*
 * Unlinks a provider, named by the first argument as a string, from the current user and returns
 * the controller's boolean.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class UnlinkFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			AuthContext ctx = (AuthContext) context;
			boolean b = false;
			if (ctx.v)
			{
				// Read only when ctx.v passes; a missing argument or one that is not a string
				// throws and is handled below, leaving null.
				String provider = args[0].getAsString();
				b = ctx.controller().user().unlink(provider);
			}
			result = FREObject.newObject( b );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}

		return result;
	}
}
