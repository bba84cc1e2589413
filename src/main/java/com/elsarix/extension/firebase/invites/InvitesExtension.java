/*
 * Creates the invites context for AIR and keeps the latest one in the static context field, which
 * InvitesContext uses for its delayed event retries.
 */
package com.elsarix.extension.firebase.invites;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class InvitesExtension implements FREExtension
{
	public static String ID = "com.elsarix.firebase.Invites";

	//--------------------------------------------------------------------------
	//
	//  STATIC VARIABLES
	//
	//--------------------------------------------------------------------------

	public static InvitesContext context = null;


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
		// Each call replaces the stored context; dispose only clears the field and does not
		// dispose the context.
		context = new InvitesContext();
		return context;
	}


}
