// Stand-in for Google Play services' Logger: logcat under a tag, with an optional prefix.
package com.google.android.gms.common.logging;

import android.util.Log;

public class Logger
{
    private final String mTag;
    private final String mPrefix;

    public Logger( String tag, String... prefixes )
    {
        mTag = tag;
        mPrefix = prefixes.length == 0 ? "" : "[" + String.join( ", ", prefixes ) + "] ";
    }

    public void e( String message, Throwable error )
    {
        Log.e( mTag, mPrefix + message, error );
    }
}
