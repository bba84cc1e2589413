/*
 * Deletes the current user through the controller when ctx.v is set, otherwise returns false
 * without calling it; any exception goes to FREUtils.handleException and the call returns null.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.auth.AuthContext;

public class DeleteUserFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			AuthContext ctx = (AuthContext) context;
			result = FREObject.newObject( ctx.v ? ctx.controller().user().deleteUser() : false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}

		return result;
	}
}
