/*
 * Answers every support query with true, wrapped as a native Boolean, and ignores its arguments.
 */
package com.elsarix.extension.androidsupport.cardviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportedFunction implements FREFunction 
{
	public static String TAG = "IsSupportedFunction";
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// Null is returned only when creating the object throws the wrong-thread exception, which
		// is silently swallowed.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( true );
		}
		catch (FREWrongThreadException e) {}
		return retVal;
	}

}
