/*
 * Returns the fixed string "Android" to the AIR caller and ignores any arguments; if the object is
 * created on the wrong thread, the error is reported and null returned.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction
		implements FREFunction
{


	public static String TAG = ImplementationFunction.class.getSimpleName();


	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject data = null;

		try
		{
			data = FREObject.newObject("Android");
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException(context, e);
		}

		return data;
	}



}
