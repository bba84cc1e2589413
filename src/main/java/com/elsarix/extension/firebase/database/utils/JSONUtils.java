/*
 * Both public methods walk their tree depth first, building each child's JSON before the parent's,
 * and share toJson for the node layout.
 */
package com.elsarix.extension.firebase.database.utils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.MutableData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns snapshots and transaction data into JSON: key, value, priority and, where there are any,
 * the children in order.
 */
public class JSONUtils
{

	public static JSONObject snapshotToJson( DataSnapshot snapshot ) throws JSONException
	{
		JSONArray children = new JSONArray();
		for (DataSnapshot child : snapshot.getChildren())
		{
			children.put( snapshotToJson( child ) );
		}
		// A parent's value is its whole subtree, so data appears both under "value" and again
		// under "children"; a "users" node with child "a" = 1 gives
		// {"key":"users","value":{"a":1},"children":[{"key":"a","value":1}]}.
		return toJson( snapshot.getKey(), snapshot.getValue(), snapshot.getPriority(), children );
	}


	public static JSONObject mutableDataToJson( MutableData data ) throws JSONException
	{
		JSONArray children = new JSONArray();
		for (MutableData child : data.getChildren())
		{
			children.put( mutableDataToJson( child ) );
		}
		return toJson( data.getKey(), data.getValue(), data.getPriority(), children );
	}


	private static JSONObject toJson( String key, Object value, Object priority, JSONArray children ) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put( "key", key );
		json.put( "value", JSONObject.wrap( value ) );
		// org.json drops a key whose value is null, so a root node has no "key" entry and a node
		// without a priority has no "priority" entry.
		json.put( "priority", priority );
		if (children.length() > 0)
		{
			json.put( "children", children );
		}
		return json;
	}

}
