// Stand-in for the AppLovin SDK's JSON helper: puts a value, logging through the SDK instead of
// throwing.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.j;

import org.json.JSONException;
import org.json.JSONObject;

public class i
{
    public static void a( JSONObject json, String key, Object value, j sdk )
    {
        try
        {
            json.put( key, value );
        }
        catch (JSONException e)
        {
            sdk.log( "JsonUtils", "Failed to put '" + key + "'", e );
        }
    }
}
