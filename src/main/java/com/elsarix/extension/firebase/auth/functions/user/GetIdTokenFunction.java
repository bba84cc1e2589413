package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class GetIdTokenFunction implements FREFunction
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
				// args[0] is read only after the ctx.v check passes; an empty args array throws
				// here, is handled below, and leaves the result null.
				boolean forceRefresh = args[0].getAsBool();
				// Returns the controller's boolean, passed through unchanged.
				b = ctx.controller().user().getIdToken(forceRefresh);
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
