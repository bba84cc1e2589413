package com.elsarix.extension.androidsupport.recyclerviewv7;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The native context for the RecyclerView extension; it answers the info functions and keeps the
 * result of the licence check.
 */
public class RecyclerViewV7Context extends FREContext
{
	public final static String TAG = RecyclerViewV7Context.class.getSimpleName();

	/**
	 * Set by the function registered as "vV2".
	 */
	public boolean v = false;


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
		// A new map on each call. Its keys are the names ActionScript calls, and a name missing
		// here cannot be called.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported", new com.elsarix.extension.androidsupport.recyclerviewv7.functions.IsSupportedFunction() );
		functions.put( "version", new com.elsarix.extension.androidsupport.recyclerviewv7.functions.VersionFunction() );
		functions.put( "implementation", new com.elsarix.extension.androidsupport.recyclerviewv7.functions.ImplementationFunction() );
		// The key "vV2" is registered to VDKFunction; ActionScript must call it by the key.
		functions.put( "vV2", new com.elsarix.extension.androidsupport.recyclerviewv7.functions.VDKFunction() );

		return functions;
	}

}
