/*
 * An AIR native context that maps three function names to their function objects and keeps only
 * static constants, so dispose has nothing to release.
 */
package com.elsarix.extension.androidsupport.cardviewv7;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The native context for the CardView extension; it only answers the info functions.
 */
public class CardViewV7Context extends FREContext
{
	public final static String TAG = CardViewV7Context.class.getSimpleName();
	public final static String VERSION = "1.0";
	public final static String IMPLEMENTATION = "Android";


	@Override
	public void dispose()
	{
	}


	//--------------------------------------------------------------------------
	//
	//  FUNCTIONS
	//
	//--------------------------------------------------------------------------

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on each call; its keys are the names ActionScript passes when
		// calling, so renaming a key breaks those callers.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Fully qualified names pick this extension's classes, since other packages hold function
		// classes with the same simple names.
		functions.put( "isSupported", new com.elsarix.extension.androidsupport.cardviewv7.functions.IsSupportedFunction() );
		functions.put( "version", new com.elsarix.extension.androidsupport.cardviewv7.functions.VersionFunction() );
		functions.put( "implementation", new com.elsarix.extension.androidsupport.cardviewv7.functions.ImplementationFunction() );

		return functions;
	}

}
