/*
 * Returns the VERSION constant of CardViewV7Context to ActionScript as a native object, ignoring
 * the arguments.
 */
package com.elsarix.extension.androidsupport.cardviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.androidsupport.cardviewv7.CardViewV7Context;

public class VersionFunction implements FREFunction
{
	public static String TAG = "VersionFunction";

	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// Left null and returned as is when newObject throws FREWrongThreadException, since the
		// catch block does nothing.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( CardViewV7Context.VERSION );
		}
		catch (FREWrongThreadException e) {}
		return retVal;
	}

}
