/*
 * Adapts MoPub rewarded video, whose calls are static and keyed by ad unit id, to the per-unit
 * waterfall model. Each unit registers itself in a static map under its id. A single global
 * listener looks up the unit for each callback, updates its state and tells that unit's waterfall.
 * Readiness is only the state string set by the callbacks, and show passes the id to MoPub to
 * play.
 */
package com.dg.FaceMob;

import android.support.annotation.NonNull;

import com.adobe.fre.FREContext;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAd;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MyMoPubRewarded extends FaceMob_RewardedAd
{

    public MoPubRewardedAd rewardedAd = null;

    // MoPub has one listener for every ad unit, so each callback goes to the unit of its ad unit id.
    private static final Map<String, MyMoPubRewarded> units = new HashMap<>();

    public MyMoPubRewarded( FREContext context, FaceMob_AdSDK sdk, String configName, String id ){

        super( context, sdk, configName, id );

        // A second unit with the same id replaces the first in the map, so callbacks for that id
        // reach only the latest unit.
        units.put( id, this );

        // The listener is global; a later instance replaces it, and it finds the unit by ad unit id.
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {

            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                // The unit is chosen by the id MoPub reports rather than by the instance that set
                // the listener, so whichever instance's listener is current routes every callback
                // the same way.
                MyMoPubRewarded self = units.get(adUnitId);
                self.state = "loaded";
                FMLog.i("MoPub rewarded video load success");
                self._SDK.getWaterfall().onRewardedLoaded(self);
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {
                MyMoPubRewarded self = units.get(adUnitId);
                self.state = "failed";
                self._SDK.getWaterfall().onRewardedError(self, moPubErrorCode.toString());
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                FMLog.i( "MoPub rewarded video started" );
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {
                MyMoPubRewarded self = units.get(adUnitId);
                // Playback errors go to the waterfall through the same rewarded error call that
                // load failures use.
                self.state = "failed";
                self._SDK.getWaterfall().onRewardedError(self, moPubErrorCode.toString());
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                MyMoPubRewarded self = units.get(adUnitId);
                self._SDK.getWaterfall().onRewardedClicked(self);
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                MyMoPubRewarded self = units.get(adUnitId);
                // Closing resets state to empty, so isReady is false until another load succeeds.
                self.state = "";
                self._SDK.getWaterfall().onRewardedDismissed(self);
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward moPubReward) {
                // One completion can name several ad unit ids, and each mapped unit gets its own
                // onRewardedComplete call; a set of two ids gives two calls.
                for (String adUnitId : adUnitIds) {
                    MyMoPubRewarded self = units.get(adUnitId);
                    self._SDK.getWaterfall().onRewardedComplete(self);
                }
            }
        });
    }

    @Override
    public boolean show() {
        if (isReady()) {
            MoPubRewardedVideos.showRewardedVideo(_id);
            // Returns true once the request is handed to MoPub; what happens during playback
            // arrives later through the listener.
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Only "loaded" counts; "" after a close, "failed", or any other value gives false, and
        // calling equals on the constant returns false rather than throwing if state is null.
        return "loaded".equals(state);
    }

    @Override
    public void load() {
        // With DEBUG off the real request always goes out; in debug builds about half of loads
        // report simulated_error and mark the unit failed.
        if( Math.random() < 0.5 || !FaceMob.DEBUG ){
            MoPubRewardedVideos.loadRewardedVideo( _id );
        } else{
            FMLog.i(configName + ": Simulating error.");
            state = "failed";
            _SDK._waterfall.onRewardedError(this, "simulated_error" );
        }
    }
}
