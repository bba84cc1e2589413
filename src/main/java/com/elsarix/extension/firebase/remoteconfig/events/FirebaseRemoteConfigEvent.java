package com.elsarix.extension.firebase.remoteconfig.events;

import org.json.JSONObject;

/**
 * Builds the payload of the fetch events; the event code alone tells a completed fetch from a
 * failed one, so the payload is an empty JSON object.
 */
public class FirebaseRemoteConfigEvent
{

	public static String formatForEvent()
	{
		// Always returns "{}", so listeners read only the event code.
		return new JSONObject().toString();
	}

}
