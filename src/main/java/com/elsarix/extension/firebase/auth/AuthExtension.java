/*
 * The AIR extension entry point, which keeps the most recently created AuthContext in a public
 * static field. createContext replaces that field on every call and ignores contextType, and
 * dispose clears it to null.
 */
package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AuthExtension implements FREExtension
{
	public static String ID = "com.elsarix.firebase.Auth";

	//--------------------------------------------------------------------------
	//
	//  STATIC VARIABLES
	//
	//--------------------------------------------------------------------------

	public static AuthContext context = null;


	//--------------------------------------------------------------------------
	//
	//  FUNCTIONALITY
	//
	//--------------------------------------------------------------------------

	@Override
	public void initialize()
	{
	}


	@Override
	public void dispose()
	{
		context = null;
	}


	@Override
	public FREContext createContext( final String contextType )
	{
		// Each call replaces the static reference, so only the latest context stays reachable
		// through AuthExtension.context.
		context = new AuthContext();
		return context;
	}


}
