// Stand-in for Audience Network's AudienceNetworkAds (plain: the ad service is not rebuilt). The SDK
// is initialised once per application; initialisation answers its listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds
{
    private static Context sInitializedFor;

    public interface InitListener
    {
        void onInitialized( InitResult result );
    }

    public static class InitResult
    {
        public String getMessage()
        {
            return "Initialized";
        }
    }

    public static class InitSettingsBuilder
    {
        private final Context mContext;
        private InitListener mListener;

        InitSettingsBuilder( Context context )
        {
            mContext = context.getApplicationContext();
        }

        public InitSettingsBuilder withInitListener( InitListener listener )
        {
            mListener = listener;
            return this;
        }

        public void initialize()
        {
            // isInitialized turns true as soon as this returns, and initialisation cannot fail
            // here, unlike the Audience Network SDK, which initialises in the background and can
            // report failure.
            sInitializedFor = mContext;
            if (mListener != null)
            {
                new Handler( Looper.getMainLooper() ).post( () -> mListener.onInitialized( new InitResult() ) );
            }
        }
    }

    public static boolean isInitialized( Context context )
    {
        return sInitializedFor == context.getApplicationContext();
    }

    public static InitSettingsBuilder buildInitSettings( Context context )
    {
        return new InitSettingsBuilder( context );
    }
}
