// Stand-in for AdMob's RewardedVideoAd (plain: the ad service is not rebuilt). A load succeeds when
// the ad unit id is non-empty; showing a loaded ad opens it, rewards, completes and closes it at
// once. Callbacks come on the main looper.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener( RewardedVideoAdListener listener )
    {
        mListener = listener;
    }

    public void loadAd( String adUnitId, AdRequest request )
    {
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        new Handler( Looper.getMainLooper() ).post( () -> {
            mLoaded = valid;
            if (valid)
            {
                mListener.onRewardedVideoAdLoaded();
            }
            else
            {
                mListener.onRewardedVideoAdFailedToLoad( AdRequest.ERROR_CODE_INVALID_REQUEST );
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
                // All of these come at once; a real ad waits for playback and the user.
                mListener.onRewardedVideoAdOpened();
                mListener.onRewardedVideoStarted();
                mListener.onRewarded( new RewardItem() {} );
                mListener.onRewardedVideoCompleted();
                mListener.onRewardedVideoAdClosed();
            } );
        }
    }
}
