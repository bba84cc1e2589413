// Stand-in for MoPub's MoPubInterstitial (plain: the ad service is not rebuilt). A load succeeds when
// the ad unit id is non-empty; showing a loaded ad shows and dismisses it at once. Callbacks come on
// the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial
{
    public interface InterstitialAdListener
    {
        void onInterstitialLoaded( MoPubInterstitial interstitial );

        void onInterstitialFailed( MoPubInterstitial interstitial, MoPubErrorCode errorCode );

        void onInterstitialShown( MoPubInterstitial interstitial );

        void onInterstitialClicked( MoPubInterstitial interstitial );

        void onInterstitialDismissed( MoPubInterstitial interstitial );
    }

    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mReady;

    /**
     * The activity is dropped here; MoPub's interstitial keeps it to show the ad.
     */
    public MoPubInterstitial( Activity activity, String adUnitId )
    {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener( InterstitialAdListener listener )
    {
        mListener = listener;
    }

    public void load()
    {
        final boolean valid = mAdUnitId != null && !mAdUnitId.isEmpty();
        new Handler( Looper.getMainLooper() ).post( () -> {
            mReady = valid;
            if (valid)
            {
                mListener.onInterstitialLoaded( this );
            }
            else
            {
                mListener.onInterstitialFailed( this, MoPubErrorCode.MISSING_AD_UNIT_ID );
            }
        } );
    }

    public boolean isReady()
    {
        return mReady;
    }

    public boolean show()
    {
        if (!mReady)
        {
            return false;
        }
        mReady = false;
        new Handler( Looper.getMainLooper() ).post( () -> {
            mListener.onInterstitialShown( this );
            mListener.onInterstitialDismissed( this );
        } );
        return true;
    }
}
