/*
 * Builds the JSON strings that go with database reference events. Every public method forwards to
 * one private format method, passing null for the parts it does not use. The identifier, the
 * optional transaction identifier and either a snapshot or an error code and message then become
 * keys of a single object.
 */
package com.elsarix.extension.firebase.database.events;

import com.elsarix.extension.firebase.database.utils.JSONUtils;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;

/**
 * Builds the JSON payloads of the reference events: the identifier, the transaction identifier
 * where there is one, and the snapshot or the error.
 */
public class DatabaseReferenceEvent
{

	public static String formatForEvent( String identifier )
	{
		return format( identifier, null, null, null, null );
	}


	public static String formatForErrorEvent( String identifier, int code, String message )
	{
		return format( identifier, null, null, code, message );
	}


	public static String formatSnapshotForEvent( String identifier, DataSnapshot snapshot )
	{
		return format( identifier, null, snapshot, null, null );
	}


	public static String formatSnapshotForEvent( String identifier, String transactionIdentifier, DataSnapshot snapshot )
	{
		return format( identifier, transactionIdentifier, snapshot, null, null );
	}


	public static String formatForErrorEvent( String identifier, String transactionIdentifier, int code, String message )
	{
		return format( identifier, transactionIdentifier, null, code, message );
	}


	/**
	 * The code is an Integer so that null can mean "no error"; the int overloads box their value.
	 * Any exception, such as one from snapshotToJson, is printed, and the method returns "{}".
	 */
	private static String format( String identifier, String transactionIdentifier, DataSnapshot snapshot, Integer code, String message )
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( "id", identifier );
			// org.json removes a key when it is put with null, so tid (and id) appear only when
			// given: formatForErrorEvent("r1", 3, "denied") gives id, errorCode and error, in any
			// key order.
			json.put( "tid", transactionIdentifier );
			if (snapshot != null)
			{
				json.put( "snapshot", JSONUtils.snapshotToJson( snapshot ) );
			}
			if (code != null)
			{
				json.put( "errorCode", code );
				// A null message leaves out the error key while errorCode is still written.
				json.put( "error", message );
			}
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}

}
