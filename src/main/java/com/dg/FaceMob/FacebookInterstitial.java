/*
 * Wraps an Audience Network interstitial as a waterfall ad unit. Load builds a fresh ad with its
 * listener and requests it. The listener turns each network event into a state string and a call
 * on the owning SDK's waterfall. Because the ad is created only inside load, interstitialAd stays
 * null until the first load, so isReady returns false before then. Dismissal and errors destroy
 * the ad, so showing again needs another load.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitial extends FaceMob_InterstitialAd
{

    /**
     * Null until load runs init, and set back to null by destroy after a dismissal or an error.
     */
    public InterstitialAd interstitialAd;

    /************************* Initialization *************************/
    public FacebookInterstitial( FREContext context, FaceMob_AdSDK sdk, String configName, String id ) {
        super(context, sdk, configName, id);
    }

    private void init(){

        interstitialAd = new InterstitialAd(_context.getActivity(), _id);

        // Inside the anonymous listener, this is the listener, so the unit is captured here to
        // pass to the waterfall.
        final FacebookInterstitial self = this;

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                _SDK._waterfall.onInterstitialDisplayed( self );
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reset to empty rather than "failed", so a normal dismissal does not leave the
                // unit marked as failed.
                state = "";
                destroy();
                _SDK._waterfall.onInterstitialDismissed( self );
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                state = "failed";
                destroy();
                _SDK._waterfall.onInterstitialError( self, adError.getErrorMessage() );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                state = "loaded";
                _SDK._waterfall.onInterstitialLoaded( self );
            }

            @Override
            public void onAdClicked(Ad ad) {
                _SDK._waterfall.onInterstitialClicked( self );
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                FMLog.i("Facebook: Interstitial ad impression logged!");
            }
        });
    }

    /**
     * Releases the network ad if there is one; the field is nulled either way, which also makes
     * isReady return false.
     */
    private void destroy(){
        if( interstitialAd != null ) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    /************************* Load & Show *************************/

    @Override
    public void load()
    {
        state = "loading";

        // With DEBUG off this condition is always true. With DEBUG on, a draw of 0.7 takes the
        // else branch, so about half of debug loads fail with simulated_error and send no request.
        if( Math.random() < 0.5 || !FaceMob.DEBUG ) {
            // Any previous ad is released before init replaces the field and its listener with a
            // new one.
            destroy();
            init();
            interstitialAd.loadAd();
        }
        else {
            state = "failed";
            FMLog.i(configName + ": Simulating error.");
            _SDK._waterfall.onInterstitialError(this, "simulated_error" );
        }
    }

    @Override
    public boolean isReady()
    {
        // All four checks must pass, so a "failed" state left by a failed show blocks showing even
        // if the ad object still reports loaded.
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated() && !state.equals("failed");
    }

    @Override
    public boolean show()
    {
        if( isReady() ) {
            boolean shown = interstitialAd.show();
            // A false return from the network marks the unit failed, which keeps isReady false
            // until the next load resets state.
            if( !shown ){
                state = "failed";
                FMLog.i(configName + ": Interstitial show failed.");
            }
            return shown;
        }
        return false;
    }
}
