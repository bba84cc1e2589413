/*
 * Returns the fixed version string "1.0" to the AIR caller and ignores any arguments; a
 * wrong-thread error is reported and null returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction
		implements FREFunction
{


	public static String TAG = VersionFunction.class.getSimpleName();


	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject data = null;

		try
		{
			data = FREObject.newObject("1.0");
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException(context, e);
		}

		return data;
	}



}
