/*
 * Returns the IMPLEMENTATION constant of CardViewV7Context to ActionScript as a native object,
 * ignoring its arguments.
 */
package com.elsarix.extension.androidsupport.cardviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.androidsupport.cardviewv7.CardViewV7Context;

public class ImplementationFunction implements FREFunction 
{
	public static String TAG = "ImplementationFunction";

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// Stays null if newObject throws FREWrongThreadException, because that catch block is
		// empty, so the caller then receives null with no error.
		FREObject retVal = null;
		try
		{
			retVal = FREObject.newObject( CardViewV7Context.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e) {}
		return retVal;
	}

}
