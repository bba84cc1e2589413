/*
 * Extension entry point for the AIR runtime: createContext builds a RemoteConfigContext and keeps
 * it in the static context field, replacing any earlier one, until dispose sets it to null.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class RemoteConfigExtension
        implements FREExtension
{

	public static String ID = "com.elsarix.firebase.RemoteConfig";

	public static RemoteConfigContext context;


	@Override
	public void initialize()
	{
	}


	@Override
	public FREContext createContext(String contextType)
	{
		context = new RemoteConfigContext();
		return context;
	}


	@Override
	public void dispose()
	{
		context = null;
	}

}
