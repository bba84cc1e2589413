// Stand-in for MoPub's MoPubRewardedVideos (plain: the ad service is not rebuilt). One listener for
// every ad unit; a load succeeds when the ad unit id is non-empty; showing a loaded video starts,
// completes and closes it at once. Callbacks come on the main looper.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos
{
    private static MoPubRewardedVideoListener sListener;
    private static final Set<String> sLoaded = new HashSet<String>();

    public static void setRewardedVideoListener( MoPubRewardedVideoListener listener )
    {
        sListener = listener;
    }

    public static void loadRewardedVideo( final String adUnitId )
    {
        new Handler( Looper.getMainLooper() ).post( () -> {
            if (adUnitId == null || adUnitId.isEmpty())
            {
                sListener.onRewardedVideoLoadFailure( adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID );
            }
            else
            {
                sLoaded.add( adUnitId );
                sListener.onRewardedVideoLoadSuccess( adUnitId );
            }
        } );
    }

    public static void showRewardedVideo( final String adUnitId )
    {
        // An unloaded id does nothing here; MoPub reports a playback error instead.
        if (sLoaded.remove( adUnitId ))
        {
            new Handler( Looper.getMainLooper() ).post( () -> {
                sListener.onRewardedVideoStarted( adUnitId );
                sListener.onRewardedVideoCompleted( Collections.singleton( adUnitId ), new MoPubReward() );
                sListener.onRewardedVideoClosed( adUnitId );
            } );
        }
    }
}
