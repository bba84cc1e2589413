/*
 * Wraps rewarded video for the FaceMob_RewardedAd interface. Unlike the interstitial wrapper, it
 * builds nothing in the constructor. Each real load() first calls init(), which fetches the
 * rewarded video instance and attaches a listener, and then requests an ad for _id. The listener
 * sets state and reports load, failure, open, reward and close to the waterfall. Start, completion
 * and leaving the app are only logged.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdMobRewarded extends FaceMob_RewardedAd
{
    /**
     * Remains null until the first real load() reaches init(); isReady() and show() depend on that
     * null check.
     */
    public RewardedVideoAd rewardedVideoAd = null;

    public AdMobRewarded(FREContext c, FaceMob_AdSDK sdk, String cname, String id)
    {
        super(c, sdk, cname, id);
    }

    /**
     * Must run before loadAd, since rewardedVideoAd stays null until then.
     */
    private void init()
    {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(_context.getActivity());
        final AdMobRewarded self = this;

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {
            @Override
            public void onRewardedVideoAdLoaded()
            {
                state = "loaded";
                _SDK.getWaterfall().onRewardedLoaded(self);
            }

            // The waterfall hears of an opened video as a click, since this listener has no
            // separate click callback.
            @Override
            public void onRewardedVideoAdOpened()
            {
                _SDK.getWaterfall().onRewardedClicked( self );
            }

            @Override
            public void onRewardedVideoStarted()
            {
                FMLog.i("Admob rewarded video started" );
            }

            @Override
            public void onRewardedVideoAdClosed()
            {
                state = "";
                _SDK.getWaterfall().onRewardedDismissed(self);
            }

            // The reward callback is the one that counts as completion for the waterfall;
            // onRewardedVideoCompleted below only writes a log line.
            @Override
            public void onRewarded(RewardItem reward)
            {
                _SDK.getWaterfall().onRewardedComplete(self);
            }

            @Override
            public void onRewardedVideoAdLeftApplication()
            {
                FMLog.i( "Admob left application during rewarded" );
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode)
            {
                state = "failed";
                _SDK.getWaterfall().onRewardedError( self, Integer.toString(errorCode) );
            }

            @Override
            public void onRewardedVideoCompleted()
            {
                FMLog.i( "Admob rewarded video complete" );
            }
        });
    }

    @Override
    public boolean show()
    {
        boolean show = false;

        if ( isReady() )
        {
            rewardedVideoAd.show();
            show = true;
        }

        return show;
    }

    @Override
    public boolean isReady()
    {
        // The null test keeps isReady() false, instead of throwing, while no load has yet called
        // init(); a debug-simulated failure on the first load leaves it null as well.
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    @Override
    public void load()
    {
        state = "loading";
        boolean success = true;
        // In debug mode about half of all loads report "simulated_error" to the waterfall and skip
        // init() and the real request.
        if ( !(Math.random() < 0.5) && FaceMob.DEBUG )
        {
            state = "failed";
            success = false;
            FMLog.i( configName + ": Simulating error.");
            _SDK._waterfall.onRewardedError( this, "simulated_error" );
        }

        if ( success )
        {
            // Runs on every real load, so the instance is fetched again and its listener replaced
            // each time before loadAd.
            init();
            rewardedVideoAd.loadAd( _id, new AdRequest.Builder().build());
        }
    }
}
