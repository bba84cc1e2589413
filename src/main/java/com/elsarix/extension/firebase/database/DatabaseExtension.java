/*
 * Entry point the AIR runtime uses to obtain the database context. Each createContext call
 * replaces the static context with a new DatabaseContext, and dispose sets it back to null.
 */
package com.elsarix.extension.firebase.database;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DatabaseExtension implements FREExtension
{
	public static String ID = "com.elsarix.firebase.Database";

	//--------------------------------------------------------------------------
	//
	//  STATIC VARIABLES
	//
	//--------------------------------------------------------------------------

	public static DatabaseContext context = null;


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
		// The static reference set here is the one DatabaseContext uses when it retries a failed
		// event dispatch.
		context = new DatabaseContext();
		return context;
	}


}
