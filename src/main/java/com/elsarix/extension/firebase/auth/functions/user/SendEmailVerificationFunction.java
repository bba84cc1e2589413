/*
 * Asks the controller to send a verification email to the current user, returning its boolean, or
 * false without any call when ctx.v is not set.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SendEmailVerificationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			AuthContext ctx = (AuthContext) context;
			result = FREObject.newObject( ctx.v ? ctx.controller().user().sendEmailVerification() : false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}

		return result;
	}
}
