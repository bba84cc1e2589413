// Stand-in for AdMob's InterstitialAd (plain: the ad service is not rebuilt). A load succeeds when the
// ad unit id is non-empty; showing a loaded ad opens and closes it at once. Callbacks come on the
// main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd( Context context )
    {
    }

    public void setAdUnitId( String adUnitId )
    {
        mAdUnitId = adUnitId;
    }

    public void setAdListener( AdListener listener )
    {
        mListener = listener;
    }

    public void loadAd( AdRequest request )
    {
        // An unset id fails through the listener here, whereas AdMob's loadAd throws
        // IllegalStateException.
        final boolean valid = mAdUnitId != null && !mAdUnitId.isEmpty();
        new Handler( Looper.getMainLooper() ).post( () -> {
            mLoaded = valid;
            if (valid)
            {
                mListener.onAdLoaded();
            }
            else
            {
                mListener.onAdFailedToLoad( AdRequest.ERROR_CODE_INVALID_REQUEST );
            }
        } );
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }

    public void show()
    {
        if (mLoaded)
        {
            mLoaded = false;
            new Handler( Looper.getMainLooper() ).post( () -> {
                mListener.onAdOpened();
                mListener.onAdClosed();
            } );
        }
    }
}
