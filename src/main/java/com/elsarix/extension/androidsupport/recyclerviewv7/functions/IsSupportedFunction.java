/*
 * Always answers true for support queries, wrapping the value as a native Boolean for
 * ActionScript.
 */
package com.elsarix.extension.androidsupport.recyclerviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction implements FREFunction 
{
	public static String TAG = "IsSupportedFunction";
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// A wrong-thread error is handed to FREUtils.handleException; this value then stays null,
		// and that null is what the caller gets.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e) { FREUtils.handleException(context, e); }
		return retVal;
	}

}
