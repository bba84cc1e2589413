// Stand-in for Google Play services' Logger: logcat under a tag.
package com.google.android.gms.common.logging;

import android.util.Log;

public class Logger
{
    private final String mTag;

    public Logger( String tag )
    {
        mTag = tag;
    }

    public void e( String message, Throwable error )
    {
        Log.e( mTag, message, error );
    }
}
