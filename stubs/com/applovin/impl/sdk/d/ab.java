// Stand-in for the AppLovin SDK's task base (plain: an ad service is not rebuilt). A task has a name
// and the SDK; its postbacks go through the stand-in network, which answers at once with status 200
// and an empty JSON object.
package com.applovin.impl.sdk.d;

import android.util.Log;

import com.applovin.impl.sdk.j;
import com.applovin.impl.sdk.network.a.c;

import org.json.JSONObject;

public abstract class ab implements Runnable
{
    private final String mName;
    protected final j b_3;

    protected ab( String name, j sdk )
    {
        mName = name;
        b_3 = sdk;
    }

    /** The task's base request: which SDK sends it, and the task's name. */
    protected JSONObject i()
    {
        JSONObject request = new JSONObject();
        com.applovin.impl.sdk.utils.i.a( request, "sdk_key", b_3.sdkKey, b_3 );
        com.applovin.impl.sdk.utils.i.a( request, "task", mName, b_3 );
        return request;
    }

    /** The failure hook: a postback answered with an error status. */
    protected void a( int statusCode )
    {
        Log.w( mName, "postback failed with status " + statusCode );
    }

    protected void a( JSONObject body, c<JSONObject> callback )
    {
        b_3.sentPostbacks.add( body );
        callback.a( new JSONObject(), 200 );
    }
}
