package com.dg.FaceMob;

import android.util.Log;

/**
 * The extension's log: messages go to logcat under one tag while FaceMob.DEBUG is on.
 */
public class FMLog
{
    private static final String TAG = "FaceMob";

    public static void start()
    {
        i( "FaceMob extension started" );
    }

    public static void i( String msg )
    {
        if ( FaceMob.DEBUG )
        {
            // String.valueOf logs a null message as "null".
            Log.i( TAG, String.valueOf( msg ) );
        }
    }
}
