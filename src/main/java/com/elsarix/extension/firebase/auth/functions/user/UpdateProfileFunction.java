/*
 * Builds a profile change request from the displayName and photoUrl properties of the first
 * argument and hands it to the controller, returning its boolean result. Only properties whose
 * getProperty result is not null are set on the builder; the others stay out of the request.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.AuthExtension;
import com.google.firebase.auth.UserProfileChangeRequest;

public class UpdateProfileFunction implements FREFunction
{
	/**
	 * Log tag passed with AuthExtension.ID to the debug lines below.
	 */
	public static final String TAG = UpdateProfileFunction.class.getSimpleName();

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
				UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();

				// getProperty is called once for the test and again for the value; a null return
				// skips this setter.
				if (args[0].getProperty("displayName") != null)
				{
					String displayName = args[0].getProperty("displayName").getAsString();
					LogUtil.d( AuthExtension.ID, TAG, "builder.setDisplayName( %s )", displayName );
					builder.setDisplayName( displayName );
				}
				if (args[0].getProperty("photoUrl") != null)
				{
					String photoUrl = args[0].getProperty("photoUrl").getAsString();
					LogUtil.d( AuthExtension.ID, TAG, "builder.setPhotoUri( %s )", photoUrl );
					// Uri.parse turns the string into the Uri the builder takes.
					builder.setPhotoUri( Uri.parse(photoUrl) );
				}

				// The request is built even when neither property was set.
				b = ctx.controller().user().updateProfile( builder.build() );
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
