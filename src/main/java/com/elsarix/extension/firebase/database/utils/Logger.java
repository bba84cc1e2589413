/*
 * Forwards debug and info messages to LogUtil, tagging each with the database extension's ID, the
 * caller's tag, and the format arguments.
 */
package com.elsarix.extension.firebase.database.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.database.DatabaseExtension;

public class Logger
{

	public static void d( final String TAG, final String message, final Object... args )
	{
		LogUtil.d( DatabaseExtension.ID, TAG, message, args );
	}

	public static void i( final String TAG, final String message, final Object... args )
	{
		LogUtil.i( DatabaseExtension.ID, TAG, message, args );
	}

}
