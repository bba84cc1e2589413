// Stand-in for the AppLovin SDK's core object that tasks are made with (plain: an ad service is not
// rebuilt). It keeps the postbacks its tasks sent through the stand-in network, and logs for them.
package com.applovin.impl.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class j
{
    public final String sdkKey;
    public final List<JSONObject> sentPostbacks = new ArrayList<JSONObject>();

    public j( String sdkKey )
    {
        this.sdkKey = sdkKey;
    }

    public void log( String tag, String message, Throwable error )
    {
        Log.e( tag, message, error );
    }
}
