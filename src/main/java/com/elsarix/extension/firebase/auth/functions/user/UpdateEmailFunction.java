/*
 * Passes the first argument as the new email address to the controller and returns its boolean
 * result.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class UpdateEmailFunction implements FREFunction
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
				// Read only after the ctx.v check; a conversion failure is handled below and
				// leaves null as the result.
				String email = args[0].getAsString();
				b = ctx.controller().user().updateEmail(email);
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
