/*
 * Starts the Audience Network SDK once and marks the given FacebookSDK as initialized when the
 * SDK's init callback fires. The SDK is kept in a static field, so the listener object needs no
 * reference of its own.
 */
package com.dg.FaceMob;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInit implements AudienceNetworkAds.InitListener
{
    private static FacebookSDK _SDK;

    static void initialize(Context c, boolean debug, FacebookSDK sdk)
    {
        _SDK = sdk;

        // When the SDK is already initialized, no listener is attached, so onInitialized is not
        // called from this call.
        if( !AudienceNetworkAds.isInitialized(c) )
        {
            if ( debug )
                AdSettings.turnOnSDKDebugger(c);

            AdSettings.addTestDevice("TEST_DEVICE_ID");
            AudienceNetworkAds
                    .buildInitSettings(c)
                    .withInitListener(new AudienceNetworkInit())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result)
    {
        // Signals the AIR side through the static context that FaceMob.createContext stored, then
        // sets the flag.
        FaceMob.currentAIRContext.dispatchStatusEventAsync("facemob_init", "");
        _SDK.initialized = true;
        FMLog.i( result.getMessage() );
    }
}
