/*
 * Wraps one interstitial ad unit behind the FaceMob_InterstitialAd interface. The constructor
 * creates the ad object once and attaches a listener. That listener updates state and reports
 * load, failure, open, click and close to the SDK's waterfall, so the waterfall learns results
 * through callbacks rather than through return values. load() asks for an ad, and show() plays it
 * only once it has loaded.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial extends FaceMob_InterstitialAd
{
    public InterstitialAd interstitialAd = null;
    
    public AdMobInterstitial(FREContext c, FaceMob_AdSDK sdk, String cname, String id)
    {
        super(c, sdk, cname, id);

        // Created once per wrapper and reused for every load, so each reload replaces the ad held
        // by this same object.
        interstitialAd = new InterstitialAd(_context.getActivity());
        interstitialAd.setAdUnitId(_id);
        final AdMobInterstitial self = this;

        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                state = "loaded";
                _SDK.getWaterfall().onInterstitialLoaded( self );
            }

            @Override
            public void onAdFailedToLoad(int code)
            {
                state = "failed";
                _SDK.getWaterfall().onInterstitialError( self, Integer.toString(code) );
            }

            @Override
            public void onAdLeftApplication()
            {
                // do nothing
            }

            @Override
            public void onAdOpened()
            {
                _SDK.getWaterfall().onInterstitialDisplayed(self);
            }

            @Override
            public void onAdClicked()
            {
                _SDK.getWaterfall().onInterstitialClicked(self);
            }

            @Override
            public void onAdClosed()
            {
                // After a close the state is cleared to an empty string rather than "none", so a
                // new load() is needed before isReady() turns true again.
                state = "";
                _SDK.getWaterfall().onInterstitialDismissed(self);
            }
        });
    }

    @Override
    public boolean show()
    {
        boolean show = false;

        // Returns false without showing when nothing is loaded, which lets the caller move on to
        // another ad.
        if ( isReady() )
        {
            interstitialAd.show();
            show = true;
        }

        return show;
    }

    @Override
    public boolean isReady()
    {
        return interstitialAd.isLoaded();
    }

    @Override
    public void load()
    {
        state = "loading";

        boolean success = true;
        // Only in debug mode, roughly half of all loads end here: the error goes straight to the
        // waterfall as "simulated_error" and no real request is made. In release builds the real
        // request always goes out.
        if ( !(Math.random() < 0.5) && FaceMob.DEBUG )
        {
            state = "failed";
            success = false;
            FMLog.i( configName + ": Simulating error.");
            _SDK._waterfall.onInterstitialError( this, "simulated_error" );
        }

        if ( success )
            interstitialAd.loadAd( new AdRequest.Builder().build() );
    }
}
