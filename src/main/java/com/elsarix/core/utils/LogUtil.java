package com.elsarix.core.utils;

import android.util.Log;

/**
 * Logs under the extension identifier, prefixing the caller's tag and formatting the message with
 * the arguments.
 */
public class LogUtil
{
	public static void d( String extensionId, String tag, String format, Object... args )
	{
		// The tag is joined outside String.format, so a '%' in it is never read as a format sign.
		// A format that does not match args throws.
		Log.d( extensionId, tag + ": " + String.format( format, args ) );
	}

	public static void i( String extensionId, String tag, String format, Object... args )
	{
		Log.i( extensionId, tag + ": " + String.format( format, args ) );
	}
}
