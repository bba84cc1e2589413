/*
 * Returns the fixed string "Android" as the implementation name, ignoring any arguments passed in.
 */
package com.elsarix.extension.androidsupport.recyclerviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class ImplementationFunction implements FREFunction 
{
	public static String TAG = "ImplementationFunction";

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// On a wrong-thread failure the exception goes to FREUtils.handleException with the
		// context, and the method still returns this null.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( "Android" );
		}
		// Catch exceptions
		catch (FREWrongThreadException e) { FREUtils.handleException(context, e); }
		return retVal;
	}

}
