/*
 * Native extension entry point driven by the runtime: createContext builds a new CardViewV7Context
 * and also publishes it in a static field, and dispose clears that field.
 */
package com.elsarix.extension.androidsupport.cardviewv7;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CardViewV7Extension implements FREExtension 
{
	public static String ID = "com.elsarix.CardViewV7";
	
	public static FREContext context;
	
	
	/*
	 * @see com.adobe.fre.FREExtension#createContext(java.lang.String)
	 */
	@Override
	public FREContext createContext(String contextType) 
	{
		// The contextType argument is ignored, and each call replaces whatever context the static
		// field held before.
		context = new CardViewV7Context();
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
