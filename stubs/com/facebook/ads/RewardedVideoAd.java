// Stand-in for Audience Network's RewardedVideoAd (plain: the ad service is not rebuilt). Showing it
// logs the impression, completes the video and closes it.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends Ad.Base
{
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd( Context context, String placementId )
    {
        super( placementId );
    }

    public void setAdListener( RewardedVideoAdListener listener )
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
        mListener.onLoggingImpression( this );
        // Sent at once; a real video plays first.
        mListener.onRewardedVideoCompleted();
        mListener.onRewardedVideoClosed();
    }
}
