// Stand-in for MoPub's MoPub (plain: the ad service is not rebuilt). Initialisation answers its
// listener on the main looper.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub
{
    public static void initializeSdk( Context context, SdkConfiguration configuration, SdkInitializationListener listener )
    {
        new Handler( Looper.getMainLooper() ).post( listener::onInitializationFinished );
    }
}
