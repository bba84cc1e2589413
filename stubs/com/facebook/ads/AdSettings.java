// Stand-in for Audience Network's AdSettings (plain: the ad service is not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AdSettings
{
    /**
     * Both methods do nothing here. In Audience Network, addTestDevice makes that device receive
     * test ads.
     */
    public static void turnOnSDKDebugger( Context context )
    {
    }

    public static void addTestDevice( String deviceIdHash )
    {
    }
}
