// Stand-in for the Enhance SDK's Enhance (plain: an ad and tracking SDK is not rebuilt). It logs
// what it receives and consumes no intent.
package com.fgl.enhance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Every hook is static and keeps no state, so calls may come in any order; each one writes a
 * single debug log line, including the codes, action or extras it received.
 */
public class Enhance
{
    private static final String TAG = "Enhance";

    public static void onActivityCreate( Activity activity, Bundle savedInstanceState )
    {
        Log.d( TAG, "onActivityCreate" );
    }

    public static void onActivityStart( Activity activity )
    {
        Log.d( TAG, "onActivityStart" );
    }

    public static void onActivityStop( Activity activity )
    {
        Log.d( TAG, "onActivityStop" );
    }

    public static void onActivityPause( Activity activity )
    {
        Log.d( TAG, "onActivityPause" );
    }

    public static void onActivityResume( Activity activity )
    {
        Log.d( TAG, "onActivityResume" );
    }

    public static void onActivityDestroy( Activity activity )
    {
        Log.d( TAG, "onActivityDestroy" );
    }

    public static void onActivityBackPressed( Activity activity )
    {
        Log.d( TAG, "onActivityBackPressed" );
    }

    public static void onActivityResult( Activity activity, int requestCode, int resultCode, Intent data )
    {
        Log.d( TAG, "onActivityResult " + requestCode + " " + resultCode );
    }

    public static void emulateBroadcastReceive( Activity activity, Intent intent )
    {
        Log.d( TAG, "emulateBroadcastReceive " + intent.getAction() + " " + intent.getExtras() );
    }

    public static boolean interceptIntent( Activity activity, Intent intent )
    {
        Log.d( TAG, "interceptIntent " + intent );
        return false;
    }
}
