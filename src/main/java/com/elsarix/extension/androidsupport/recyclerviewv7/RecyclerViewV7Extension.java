/*
 * Runtime entry point for this extension: createContext creates a RecyclerViewV7Context and stores
 * it in the static context field, and dispose sets that field back to null.
 */
package com.elsarix.extension.androidsupport.recyclerviewv7;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class RecyclerViewV7Extension implements FREExtension 
{
	public static String ID = "com.elsarix.androidsupport.RecyclerViewV7";
	
	/**
	 * Declared with the concrete context type, so its own members are reachable through this field
	 * without a cast; it is null until createContext runs and again after dispose.
	 */
	public static RecyclerViewV7Context context;
	
	
	/*
	 * @see com.adobe.fre.FREExtension#createContext(java.lang.String)
	 */
	@Override
	public FREContext createContext(String contextType) 
	{
		context = new RecyclerViewV7Context();
		return context;
	}
	
	
	/*
	 * @see com.adobe.fre.FREExtension#dispose()
	 */
	@Override
	public void dispose() 
	{	
		context = null;
	}
	
	
	/*
	 * @see com.adobe.fre.FREExtension#initialize()
	 */
	@Override
	public void initialize() 
	{
	}

	
}
