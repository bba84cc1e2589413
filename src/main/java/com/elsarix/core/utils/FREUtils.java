package com.elsarix.core.utils;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Helpers shared by the extensions for errors and ActionScript values.
 */
public class FREUtils
{
	public static final String TAG = "FREUtils";


	/**
	 * Logs the error; the context may be null when the caller has none.
	 */
	public static void handleException( FREContext context, Throwable e )
	{
		// Logs at error level only; nothing is rethrown, so callers carry on with their own
		// fallback value.
		Log.e( TAG, "Exception in " + (context == null ? "extension" : context.getClass().getSimpleName()), e );
	}


	/**
	 * Reads an ActionScript Array of Strings; a null array gives null.
	 */
	public static String[] GetObjectAsArrayOfStrings( FREArray array ) throws FRETypeMismatchException, FREWrongThreadException
	{
		if (array == null)
		{
			return null;
		}
		// getLength returns a long; the cast assumes the array fits in an int.
		String[] strings = new String[ (int) array.getLength() ];
		for (int i = 0; i < strings.length; i++)
		{
			// Each element is read with getAsString, so a non-String element throws
			// FRETypeMismatchException to the caller.
			strings[ i ] = array.getObjectAt( i ).getAsString();
		}
		return strings;
	}
}
