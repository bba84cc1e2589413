/*
 * Returns the hard-coded version string "1.0" to ActionScript, ignoring arguments.
 */
package com.elsarix.extension.androidsupport.recyclerviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction implements FREFunction
{
	public static String TAG = "VersionFunction";

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// Remains null if newObject fails with a wrong-thread error; that error is reported
		// through FREUtils.handleException instead of being thrown.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( "1.0" );
		}
		catch (FREWrongThreadException e) { FREUtils.handleException(context, e); }
		return retVal;
	}

}
