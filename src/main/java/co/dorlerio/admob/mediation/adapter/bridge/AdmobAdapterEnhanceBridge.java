/*
 * Gives mediation adapters one shared object with a method per ad-lifecycle event. Each method
 * logs, fills in its event-name constant and forwards to the private dispatchAdEvent. That method
 * finds AdmobAdapterEnhanceHelper.dispatchAdEvent by reflection and invokes it statically with the
 * same six arguments, so a missing helper or a failing call is only printed. The public constants
 * name values for the event, ad-format and sdk-id arguments.
 */
package co.dorlerio.admob.mediation.adapter.bridge;

import android.util.Log;

import fgl.android.support.annotation.NonNull;
import fgl.android.support.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AdmobAdapterEnhanceBridge {

    // enhance special event
    public static final String EVENT_AD_LOADING = "ad_loading";
    public static final String EVENT_AD_SHOWING = "ad_showing";
    public static final String EVENT_AD_COMPLETE = "ad_complete";
    public static final String EVENT_AD_CLICKED = "ad_clicked";
    public static final String EVENT_AD_READY = "ad_ready";
    public static final String EVENT_AD_UNAVAILABLE = "ad_nofill";
    public static final String EVENT_AD_ERROR = "ad_error";
    public static final String EVENT_AD_REWARDED = "ad_rewarded";

    // enhance sdk type
    public static final String BANNER_SDK_TYPE = "BannerAd";
    public static final String INTERSTITIAL_SDK_TYPE = "InterstitialAd";
    public static final String REWARDED_SDK_TYPE = "RewardedAd";

    //"fake" reward
    public static final int DEFAULT_NO_REWARD_AMOUNT = -123;
    public static final String DEFAULT_NO_REWARD_LABEL = "";

    // enhance sdk ids
    public static final String SDK_ID_APPLOVIN = "applovin";
    public static final String SDK_ID_ADCOLONY = "adcolony";
    public static final String SDK_ID_VUNGLE = "vungle";
    public static final String SDK_ID_UNITY = "unity";
    public static final String SDK_ID_TAPJOY = "tapjoy";
    public static final String SDK_ID_INMOBI = "inmobi";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdmobAdapterEnhanceBridge instance;

    private AdmobAdapterEnhanceBridge() {
    }

    /**
     * The bridge keeps no per-call state, so every caller shares the same forwarder.
     */
    public static AdmobAdapterEnhanceBridge getInstance() {
        if (instance == null) {
            instance = new AdmobAdapterEnhanceBridge();
        }
        return instance;
    }

    //======================================================================
    // Dispatch ad event via the main library (AdmobAdapterEnhanceHelper.java).
    //
    // The helper is looked up by reflection, so the ad adapters compile
    // without a direct dependency on the main enhance library.
    // Any failure of the reflective call is caught and printed.
    //======================================================================
    private void dispatchAdEvent(@NonNull String sdkId, @NonNull String sdkType, @NonNull String placementName,
                                 @NonNull String eventName, @Nullable String errorReason, @Nullable Map<String, String> extraParams) {
        // Every argument is logged, nulls included, before the reflective call, so an event that
        // fails to dispatch still leaves a trace.
        logDebug(" dispatchAdEvent :: sdkId=" + sdkId + ", sdkType: " + sdkType + ", placementName: " + placementName +
                ", eventName: " + eventName + ", errorReason: " + errorReason);
        try {
            // Look up the helper class
            Class<?> clazz = Class.forName("co.dorlerio.admob.mediation.AdmobAdapterEnhanceHelper");
            // Select the method
            Method method = clazz.getMethod("dispatchAdEvent", String.class, String.class, String.class, String.class, String.class, Map.class);
            // Invoke the static method
            method.invoke(null, sdkId, sdkType, placementName, eventName, errorReason, extraParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //======================================================================
    // Dispatch ad events from ad-adapters via this bridge
    //======================================================================
    public void onAdLoading(String sdkId, String sdkType, String placement) {
        logDebug("onAdLoading [placement: " + placement + "]");
        // Events other than errors and rewards carry no reason and no extra parameters, hence the
        // two nulls.
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_LOADING, null, null);
    }

    public void onAdShowing(String sdkId, String sdkType, String placement) {
        logDebug("onAdShowing [placement: " + placement + "]");
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_SHOWING, null, null);
    }

    public void onAdReady(String sdkId, String sdkType, String placement) {
        logDebug("onAdReady [placement: " + placement + "]");
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_READY, null, null);
    }

    public void onAdUnavailable(String sdkId, String sdkType, String placement) {
        logDebug("onAdUnavailable [placement: " + placement + "]");
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_UNAVAILABLE, null, null);
    }

    public void onAdComplete(String sdkId, String sdkType, String placement) {
        logDebug("onAdComplete [placement: " + placement + "]");
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_COMPLETE, null, null);
    }

    public void onAdClicked(String sdkId, String sdkType, String placement) {
        logDebug("onAdClicked [placement: " + placement + "]");
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_CLICKED, null, null);
    }

    public void onAdError(String sdkId, String sdkType, String placement, String reason) {
        logDebug("onAdError [placement: " + placement + ", reason: " + reason + "]");
        // The reason becomes the helper's error_reason parameter; a null reason leaves that key
        // out.
        dispatchAdEvent(sdkId, sdkType, placement, EVENT_AD_ERROR, reason, null);
    }

    /**
     * Takes no sdkType, because rewards are always reported as REWARDED_SDK_TYPE. The amount
     * arrives as a String and is passed on unchanged.
     */
    public void onAdRewarded(String sdkId, String placement, String rewardLabel, String rewardAmount) {
        logDebug("onAdRewarded [placement: " + placement + ", rewardLabel: " + rewardLabel + ", rewardAmount: " + rewardAmount + "]");

        // These keys reach the helper as extras and end up as numbered intent params alongside the
        // default keys. A null label or amount is stored as a null value.
        Map<String, String> rewardParams = new HashMap<>();
        rewardParams.put("reward_label", rewardLabel);
        rewardParams.put("reward_amount", rewardAmount);

        dispatchAdEvent(sdkId, AdmobAdapterEnhanceBridge.REWARDED_SDK_TYPE, placement, EVENT_AD_REWARDED, null, rewardParams);
    }

    // ======================================
    // Logging Methods
    // ======================================
    private void logDebug(String msg) {
        // Uses its own tag rather than EnhanceAirExtension.TAG, so filter on AdmobBridge to see
        // these messages.
        Log.d("AdmobBridge", msg);
    }

}
