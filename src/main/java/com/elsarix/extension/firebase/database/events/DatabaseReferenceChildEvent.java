package com.elsarix.extension.firebase.database.events;

import com.elsarix.extension.firebase.database.utils.JSONUtils;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;

/**
 * Builds the JSON payloads of the child events: the identifier, the child's snapshot and the key of
 * the child before it in the query's order.
 */
public class DatabaseReferenceChildEvent
{

	public static String formatSnapshotForEvent( String identifier, DataSnapshot snapshot, String previousChildName )
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( "id", identifier );
			json.put( "snapshot", JSONUtils.snapshotToJson( snapshot ) );
			// JSONObject.put with a null value removes the key, so the first child's payload has
			// no previousChildName.
			json.put( "previousChildName", previousChildName );
			return json.toString();
		}
		catch (Exception e)
		{
			// On failure the payload falls back to "{}" instead of nothing.
			e.printStackTrace();
		}
		return "{}";
	}


	public static String formatForErrorEvent( String identifier, int code, String message )
	{
		// Delegates so child and reference error events share one format.
		return DatabaseReferenceEvent.formatForErrorEvent( identifier, code, message );
	}

}
