/*
 * Sets up the MoPub network. The constructor builds an SDK configuration from the given ad unit id
 * and starts MoPub initialization. When initialization finishes, the listener sends an event to
 * the AIR context and sets the initialized flag. The factory methods create MoPub interstitial and
 * rewarded units bound to this SDK.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

public class MoPubSDK extends FaceMob_AdSDK
{

        /************************* Initialization *************************/
        public MoPubSDK(FREContext context, Waterfall waterfall, String adUnitId ) {
            // The id passed to the base constructor is the same ad unit id that the MoPub
            // configuration builder takes below.
            super(context, waterfall, adUnitId);

            networkName = "network_mopub";
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
            // Initialization completes later through the listener, so initialized is not set when
            // the constructor returns.
            MoPub.initializeSdk(_context.getActivity(), sdkConfiguration, initSdkListener());
        }

        /************************* Create Ad Units *************************/
        @Override
        public FaceMob_InterstitialAd getInterstitialAd(String configName, String id)
        {
            return new MyMoPubInterstitial( _context, this, configName, id );
        }

        @Override
        public FaceMob_RewardedAd getRewardedAd(String configName, String id)
        {
            return new MyMoPubRewarded( _context, this, configName, id );
        }

        /************************* Listeners *************************/
        private SdkInitializationListener initSdkListener() {
            return new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    // Tells the ActionScript side that MoPub is ready, with an empty level string;
                    // the flag is set in the same callback.
                    _context.dispatchStatusEventAsync( "facemob_mopub_initialized", ""  );
                    initialized = true;
                    FMLog.i("MoPub: SDK initialized");
                }
            };
        }

}
