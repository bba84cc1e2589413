/*
 * Reauthenticates the current user with a credential built from the first argument by
 * FirebaseUtils, and returns the controller's boolean outcome.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.google.firebase.auth.AuthCredential;

public class ReauthenticateFunction implements FREFunction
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
				// If conversion yields null, the controller is not called and the result stays
				// false.
				AuthCredential credential = FirebaseUtils.authCredentialFromFREObject(args[0]);
				if (credential != null)
				{
					b = ctx.controller().user().reauthenticate(credential);
				}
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
