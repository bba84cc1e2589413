// Stand-in for Firebase Auth's internal JSON helper: JSON object text and JWT claims as maps.
package com.google.firebase.auth.internal;

import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth.zzbm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class zzan
{
    /** The claims in a JWT's payload. */
    public static Map<String, Object> zzdd( String token ) throws zzbm
    {
        String[] parts = token == null ? new String[ 0 ] : token.split( "\\.", -1 );
        if (parts.length != 3)
        {
            throw new zzbm( "Invalid idToken " + token );
        }
        try
        {
            return toMap( new JSONObject( new String( Base64.decode( parts[ 1 ], Base64.URL_SAFE ), StandardCharsets.UTF_8 ) ) );
        }
        catch (JSONException | IllegalArgumentException e)
        {
            throw new zzbm( "Failed to parse token claims", e );
        }
    }

    /** A JSON object's text as a map; an empty map when the text is not one. */
    public static Map<String, Object> zzde( String json )
    {
        try
        {
            return toMap( new JSONObject( json ) );
        }
        catch (JSONException e)
        {
            Log.e( "zzan", "Failed to parse JSONObject into Map.", e );
            return new HashMap<>();
        }
    }

    private static Map<String, Object> toMap( JSONObject json ) throws JSONException
    {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            map.put( key, toValue( json.get( key ) ) );
        }
        return map;
    }

    private static Object toValue( Object value ) throws JSONException
    {
        if (value instanceof JSONObject)
        {
            return toMap( (JSONObject) value );
        }
        if (value instanceof JSONArray)
        {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++)
            {
                list.add( toValue( ((JSONArray) value).get( i ) ) );
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
