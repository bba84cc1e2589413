// Stand-in for Audience Network's InterstitialAd (plain: the ad service is not rebuilt). Showing it
// displays it, logs the impression and dismisses it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad.Base
{
    private InterstitialAdListener mListener;

    public InterstitialAd( Context context, String placementId )
    {
        super( placementId );
    }

    public void setAdListener( InterstitialAdListener listener )
    {
        mListener = listener;
    }

    @Override
    void loaded()
    {
        mListener.onAdLoaded( this );
    }

    @Override
    void failed( AdError error )
    {
        mListener.onError( this, error );
    }

    @Override
    void shown()
    {
        mListener.onInterstitialDisplayed( this );
        mListener.onLoggingImpression( this );
        // Sent at once; real ads wait until closed.
        mListener.onInterstitialDismissed( this );
    }
}
