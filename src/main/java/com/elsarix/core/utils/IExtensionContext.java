package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What a controller needs of its extension context: the activity and a way to send events to
 * ActionScript.
 */
public interface IExtensionContext
{
	Activity getActivity();

	/**
	 * code names the event; data is its payload, such as the JSON strings the event classes build.
	 */
	void dispatchEvent( String code, String data );
}
