/*
 * Passes exceptions to FREUtils.handleException, using the database extension's static context
 * when the caller gives none.
 */
package com.elsarix.extension.firebase.database.utils;

import com.adobe.fre.FREContext;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.database.DatabaseExtension;

public class Errors
{


	public static void handleException( final Throwable e )
	{
		handleException( DatabaseExtension.context, e );
	}


	public static void handleException( final FREContext context, final Throwable e )
	{
		FREUtils.handleException( context, e );
	}


}
