/*
 * Wraps a MoPub interstitial as a waterfall unit. The constructor creates the MoPub ad once and
 * attaches a listener that maps each MoPub event to a state string and a waterfall call. The same
 * ad object is reused for every load and is not destroyed here. Readiness comes from MoPub's own
 * isReady rather than from the state string.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MyMoPubInterstitial extends FaceMob_InterstitialAd
{

    public MoPubInterstitial interstitialAd = null;

    public MyMoPubInterstitial( FREContext context, FaceMob_AdSDK sdk, String configName, String id ){

        super( context, sdk, configName, id );

        // Built once per unit; every later load calls load on this same object.
        interstitialAd = new MoPubInterstitial(context.getActivity(), id);

        final MyMoPubInterstitial self = this;

        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                state = "loaded";
                _SDK.getWaterfall().onInterstitialLoaded( self );
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                state = "failed";
                _SDK.getWaterfall().onInterstitialError( self, errorCode.toString() );
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                _SDK.getWaterfall().onInterstitialDisplayed( self );
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                _SDK.getWaterfall().onInterstitialClicked( self );
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Dismissal clears state but keeps the ad, so the next load reuses it.
                state = "";
                _SDK.getWaterfall().onInterstitialDismissed( self );
            }
        });
    }

    @Override
    public boolean isReady()
    {
        // Ignores state, so a "failed" state from a simulated error does not change this result.
        return interstitialAd.isReady();
    }

    @Override
    public boolean show()
    {
        if( isReady() ){
            // MoPub's result is returned as is; a false result does not set state to "failed" as
            // the Facebook units do.
            return interstitialAd.show();
        }
        return false;
    }

    @Override
    public void load()
    {
        state = "loading";
        // With DEBUG off the real load always runs; in debug builds about half of loads report
        // simulated_error instead.
        if( Math.random() < 0.5 || !FaceMob.DEBUG ){
            interstitialAd.load();
        } else{
            FMLog.i(configName + ": Simulating error.");
            state = "failed";
            _SDK._waterfall.onInterstitialError(this, "simulated_error" );
        }
    }
}
