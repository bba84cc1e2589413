/*
 * Wraps an Audience Network rewarded video as a waterfall unit, in the same shape as the
 * interstitial wrapper. Init builds the ad together with a listener that maps network callbacks to
 * a state string and to waterfall calls made through getWaterfall. An ad exists from construction,
 * but load still destroys it and rebuilds it before requesting. Errors and closing destroy the ad,
 * so isReady stays false until the next successful load.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookRewarded extends FaceMob_RewardedAd
{

    /**
     * Replaced on every real load and null after destroy; isReady checks for null first.
     */
    public RewardedVideoAd rewardedVideoAd = null;

    /************************* Initialization *************************/
    public FacebookRewarded( FREContext context, FaceMob_AdSDK sdk, String configName, String id ) {
        super(context, sdk, configName, id);
        // Builds an ad at construction; load destroys it and builds a new one.
        init();
    }

    private void init(){

        rewardedVideoAd = new RewardedVideoAd( _context.getActivity(), _id );

        final FacebookRewarded self = this;

        // Set the ad listener
        rewardedVideoAd.setAdListener( new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // State is set and the ad destroyed before the waterfall is told, so the waterfall
                // already sees the unit as failed and without an ad.
                state = "failed";
                destroy();
                _SDK.getWaterfall().onRewardedError( self, adError.getErrorMessage() );
                FMLog.i( "Rewarded video ad failed to load: " + adError.getErrorMessage() );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                state = "loaded";
                _SDK.getWaterfall().onRewardedLoaded( self );
            }

            @Override
            public void onAdClicked(Ad ad) {
                _SDK.getWaterfall().onRewardedClicked( self );
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                FMLog.i( "Rewarded video ad impression logged!" );
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Reports completion only; the ad stays alive until the close callback destroys
                // it.
                _SDK.getWaterfall().onRewardedComplete( self );
            }

            @Override
            public void onRewardedVideoClosed() {
                // Cleared rather than set to "failed", so closing after a completed video is not
                // recorded as an error.
                state = "";
                destroy();
                _SDK.getWaterfall().onRewardedDismissed( self );
            }
        });
    }

    private void destroy(){
        if( rewardedVideoAd != null ) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = null;
    }

    /************************* Load & Show *************************/

    @Override
    public void load()
    {
        state = "loading";

        // Only debug builds can take the else branch, and there about half of loads fail with
        // simulated_error without touching the network.
        if( Math.random() < 0.5 || !FaceMob.DEBUG ) {
            destroy();
            init();
            rewardedVideoAd.loadAd();
        }
        else {
            state = "failed";
            FMLog.i(configName + ": Simulating rewarded error.");
            _SDK._waterfall.onRewardedError(this, "simulated_error" );
        }
    }

    @Override
    public boolean isReady()
    {
        // All four checks must pass, so the unit is not ready when the ad is gone, not yet loaded,
        // invalidated by the network, or marked failed.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated() && !state.equals("failed");
    }

    @Override
    public boolean show()
    {
        if( isReady() ) {
            boolean shown = rewardedVideoAd.show();
            // A false return marks the unit failed; isReady then stays false until load sets a new
            // state.
            if( !shown ){
                state = "failed";
                FMLog.i(configName + ": Rewarded video show failed.");
            }
            return shown;
        }
        return false;
    }
}
