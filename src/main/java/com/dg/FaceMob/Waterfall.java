/*
 * Runs an ad waterfall for an Adobe AIR native extension. Named network configs are registered,
 * and an ordered list of config names (added one by one or parsed from JSON) is resolved into
 * definitions by createWaterfalls. initSDKsFromWaterfalls then turns each definition into an
 * interstitial or rewarded ad object, sharing one SDK instance per network name, and starts
 * preloading both waterfalls, so the calls must come in that order. Loading walks each list
 * top-down one ad at a time: the ad objects report back through the on* callbacks, an error
 * advances to the next entry, and a successful load stops the walk. Showing picks the first ready
 * ad in order, dismissal restarts preloading from the top, and progress reaches the AIR side as
 * status events sent through the context.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Waterfall {
    /**
     * Used for every status event; it is also passed to each ad SDK constructor.
     */
    private FREContext _context = null;

    /**
     * Ad objects in waterfall order, filled by initSDKsFromWaterfalls; the loading indexes point
     * into these lists.
     */
    private ArrayList<FaceMob_InterstitialAd> interstitialSDKs = new ArrayList<>();
    private ArrayList<FaceMob_RewardedAd> rewardedSDKs = new ArrayList<>();
    /**
     * One SDK instance per network name, so configs that share a network reuse the same instance.
     */
    private ArrayList<FaceMob_AdSDK> SDKs = new ArrayList<>();

    /**
     * Each entry is [configName, networkID, appID, placementID]; other methods read positions 0 to
     * 3 by index.
     */
    private ArrayList<ArrayList<String>>  waterfallInterstitialConfigs = new ArrayList<>();
    private ArrayList<ArrayList<String>>  waterfallRewardedConfigs     = new ArrayList<>();
    /**
     * Built by createWaterfalls from the order lists; entries are the same list objects held in
     * the config lists, not copies.
     */
    private ArrayList<ArrayList<String>>  waterfallInterstitialDefs    = new ArrayList<>();
    private ArrayList<ArrayList<String>>  waterfallRewardedDefs        = new ArrayList<>();

    /**
     * Config names in waterfall order, top first; duplicates are kept and produce repeated
     * entries.
     */
    private ArrayList<String> waterfallInterstitialOrder = new ArrayList<>();
    private ArrayList<String> waterfallRewardedOrder     = new ArrayList<>();

    /**
     * Shared by both waterfalls: 'init' during SDK setup, 'loading' from either preload, and ''
     * after any load succeeds or when a preload finds its list empty. Because of this, one
     * waterfall's result can clear the flag set by the other.
     */
    private String state = "";
    /**
     * Position of the ad currently loading; each preload resets it to 0, and it is also reset
     * after the list is exhausted.
     */
    private int interstitialLoadingIndex = 0;
    private int rewardedLoadingIndex     = 0;

    private final static String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    public Waterfall(FREContext context) {
        _context = context;
    }

    /**
     * Registers a config under a name; a later config with the same name is never used, because
     * lookups take the first match.
     */
    public void addInterstitialConfig(String configName, String networkID, String appID, String placementID) {
        FMLog.i("Adding interstitial config, name: '"+configName+"', network: "+networkID+", appId: "+appID+", placementId: "+placementID);
        waterfallInterstitialConfigs.add(
            new ArrayList<String>(
                Arrays.asList(configName, networkID, appID, placementID)
            )
        );
    }
    public void addRewardedConfig(String configName, String networkID, String appID, String placementID) {
        FMLog.i("Adding rewarded config, name: '"+configName+"', network: "+networkID+", appId: "+appID+", placementId: "+placementID);
        waterfallRewardedConfigs.add(
            new ArrayList<String>(
                Arrays.asList(configName, networkID, appID, placementID)
            )
        );
    }

    /**
     * Appends a name to the order; it is not checked against the configs until createWaterfalls
     * runs.
     */
    public void addInterstitialWaterfall(String configName) {
        FMLog.i("Adding to interstitial waterfall, name: '"+configName+"'");
        waterfallInterstitialOrder.add(configName);
    }
    public void addRewardedWaterfall(String configName) {
        FMLog.i("Adding to rewarded waterfall, name: '"+configName+"'");
        waterfallRewardedOrder.add(configName);
    }

    /**
     * Rebuilds both definition lists from the current order and configs, so configs must be added
     * before this runs. Names with no matching config are dropped without notice: for example,
     * order [A, X, B] with only configs A and B gives a size of 2.
     */
    public void createWaterfalls() {
        FMLog.i("Creating waterfalls...");

        waterfallInterstitialDefs.clear();
        for(int i = 0; i < waterfallInterstitialOrder.size(); i++) {
            addInterstitialConfigToDef( waterfallInterstitialOrder.get(i) );
            FMLog.i(waterfallInterstitialOrder.get(i));
        }
        FMLog.i("Interstitial waterfall size: "+waterfallInterstitialDefs.size());

        waterfallRewardedDefs.clear();
        for(int i = 0; i < waterfallRewardedOrder.size(); i++) {
            addRewardedConfigToDef( waterfallRewardedOrder.get(i) );
            FMLog.i(waterfallRewardedOrder.get(i));
        }
        FMLog.i("Rewarded waterfall size: "+waterfallRewardedDefs.size());
    }

    /**
     * Returns whether a match was found; createWaterfalls ignores the result.
     */
    private boolean addInterstitialConfigToDef(String configName) {
        for(int i = 0; i < waterfallInterstitialConfigs.size(); i++) {
            if(  waterfallInterstitialConfigs.get(i).get(0).equals(configName) ) {
                waterfallInterstitialDefs.add( waterfallInterstitialConfigs.get(i) );
                return true;
            }
        }
        return false;

    }
    private boolean addRewardedConfigToDef(String configName) {
        for(int i = 0; i < waterfallRewardedConfigs.size(); i++) {
            if(  waterfallRewardedConfigs.get(i).get(0).equals(configName) ) {
                waterfallRewardedDefs.add( waterfallRewardedConfigs.get(i) );
                return true;
            }
        }
        return false;
    }

    /**
     * Expects ads.interstitial.default and ads.rewarded.default arrays whose elements are objects
     * keyed by config name; only the first key each object yields is used. A missing key, wrong
     * type or empty object throws. The exception is reported as an 'error' status event carrying
     * its message, and the method returns false.
     */
    public boolean parseWaterfallFromAAM_JSON(String aamJSONString) {
        try
        {
            // Because both orders are cleared first, a parse failure leaves them empty or partly
            // filled rather than restoring the previous order.
            waterfallInterstitialOrder.clear();
            waterfallRewardedOrder.clear();

            JSONObject aamJSON = new JSONObject(aamJSONString);

            FMLog.i("Parsing JSON: "+aamJSONString);

            // main elemts of Waterfall definition
            JSONArray rewardedArr = aamJSON.
                getJSONObject("ads").
                getJSONObject("rewarded").
                getJSONArray("default");

            // Read after the rewarded array, so a missing rewarded section aborts before either
            // order gets any entries.
            JSONArray interstitialArr = aamJSON.
                getJSONObject("ads").
                getJSONObject("interstitial").
                getJSONArray("default");

            FMLog.i("Parsed interstitial length: "+interstitialArr.length());
            FMLog.i("Parsed rewarded length: "+rewardedArr.length());

            for(int i = 0; i < interstitialArr.length(); i++) {
                JSONObject obj = interstitialArr.getJSONObject(i);
                // An empty object makes next() throw NoSuchElementException, which the catch below
                // handles.
                String configName = obj.keys().next();

                addInterstitialWaterfall(configName);
            }

            for(int i = 0; i < rewardedArr.length(); i++) {
                JSONObject obj = rewardedArr.getJSONObject(i);
                String configName = obj.keys().next();

                addRewardedWaterfall(configName);
            }

            return true;
        } catch (Exception err) {
            _context.dispatchStatusEventAsync("error", err.getMessage());
            return false;
        }
    }

    public void onRewardedClicked(FaceMob_RewardedAd who) {
        _context.dispatchStatusEventAsync("facemob_rewarded_clicked", who.getSDK().networkName);
        FMLog.i(who.configName+": Rewarded ad clicked.");
    };
    public void onRewardedComplete(FaceMob_RewardedAd who) {
        _context.dispatchStatusEventAsync("facemob_rewarded_complete", who.getSDK().networkName);
        FMLog.i(who.configName+": Rewarded ad complete.");
    }
    public void onRewardedLoaded(FaceMob_RewardedAd who) {
        _context.dispatchStatusEventAsync("facemob_rewarded_loaded", who.getSDK().networkName);
        FMLog.i(who.configName+": Rewarded ad loaded.");
        // Stops the walk: once one ad loads, the ads below it in the waterfall are not loaded.
        state=""; // release the state
    }
    /**
     * True if any ad in the list is ready, whatever its position.
     */
    public boolean isRewardedReady() {
        for(int i = 0; i < rewardedSDKs.size(); i++) {
            if(rewardedSDKs.get(i).isReady()) return true;
        }
        return false;
    }
    /**
     * Called when an ad fails, and advances the waterfall. Example with three ads: failures at
     * index 0 and 1 lead to loading index 2. A third failure makes the index 3, equal to the size,
     * so it resets to 0 and sends a second 'rewarded_ad_error' event with 'no_sdk_ready'. The
     * shared state field is left unchanged on that path.
     */
    public void onRewardedError(FaceMob_RewardedAd who, String error) {
        FMLog.i(who.configName+": Rewarded ad error: "+error);
        _context.dispatchStatusEventAsync("rewarded_ad_error", error);
        rewardedLoadingIndex++;

        // try the next SDK if possible
        if(rewardedLoadingIndex < rewardedSDKs.size()) {
            loadOneRewarded();
        } else {
            rewardedLoadingIndex = 0;
            _context.dispatchStatusEventAsync("rewarded_ad_error", "no_sdk_ready");
        }
    }
    public void onRewardedDismissed(FaceMob_RewardedAd who) {
        _context.dispatchStatusEventAsync("facemob_rewarded_dismissed", who.getSDK().networkName);
        FMLog.i(who.configName+": Rewarded ad dismissed.");
        // Start preloading once the current rewarded ad is dismissed
        preloadRewarded();
    }
    /**
     * Shows the first ready ad in waterfall order. If none is ready, a new preload starts only
     * when no checked ad reports state 'loading', so a walk already in progress is not restarted
     * from the top.
     */
    public void showRewarded() {
        boolean isDisplayed = false;
        boolean isLoading = false;
        for(int i = 0; i < rewardedSDKs.size(); i++) {
            FaceMob_RewardedAd ad = rewardedSDKs.get(i);
            FMLog.i("Checking if '"+ad.configName+"' is ready to display reward...");
            if( ad.isReady() ) {
                FMLog.i("It is! Displaying.");
                ad.show();
                isDisplayed = true;
                break;
            }
            if( ad.state.equals("loading") ) isLoading = true;
            FMLog.i("Its not, state is: "+ad.state);
        }
        if(!isDisplayed) {
            FMLog.i("Couldn't display rewarded, no ad SDK was ready");
            // nothing loaded, start loading
            if(!isLoading) {
                FMLog.i("No rewarded is also loading, calling preload on the whole waterfall");
                preloadRewarded();
            }
        }
    }

    /**
     * Starts a sequential walk from the top: only the ad at the current index loads, and later ads
     * load only after errors.
     */
    public void preloadRewarded() {
        FMLog.i("Preloading rewarded, starting at top of waterfall...");
        rewardedLoadingIndex = 0;
        state = "loading";

        loadOneRewarded();
    }
    /**
     * The else branch is reached only when the list is empty, because onRewardedError checks the
     * bound before calling this.
     */
    private void loadOneRewarded() {
        if(rewardedLoadingIndex < rewardedSDKs.size()) {
            FaceMob_RewardedAd ad = rewardedSDKs.get(rewardedLoadingIndex);
            FMLog.i("Loading rewarded from '"+ad.configName+"'...");
            ad.load();
        } else {
            state = "";
        }
    }

    public void onInterstitialDisplayed(FaceMob_InterstitialAd who) {
        _context.dispatchStatusEventAsync("facemob_ad_displayed", who.getSDK().networkName);
        FMLog.i(who.configName+": Interstitial ad displayed.");
    }
    public void onInterstitialDismissed(FaceMob_InterstitialAd who) {
        _context.dispatchStatusEventAsync("facemob_ad_dismissed", who.getSDK().networkName);
        // Start preloading once the current interstial is dismissed
        preloadInterstitials();
        FMLog.i(who.configName+": Interstitial ad dismissed.");
    }

    /**
     * Same sequential walk as preloadRewarded, over the interstitial list.
     */
    public void preloadInterstitials() {
        FMLog.i("Preloading interstitials, starting at top of waterfall...");
        interstitialLoadingIndex = 0;
        state = "loading";

        loadOneInterstitial();
    }
    private void loadOneInterstitial() {
        if(interstitialLoadingIndex < interstitialSDKs.size()) {
            FaceMob_InterstitialAd ad = interstitialSDKs.get(interstitialLoadingIndex);
            FMLog.i("Loading interstitial from '"+ad.configName+"'...");
            ad.load();
        } else {
            state = "";
        }
    }

    public void onInterstitialClicked(FaceMob_InterstitialAd who) {
        _context.dispatchStatusEventAsync("facemob_ad_clicked", who.getSDK().networkName);
        FMLog.i(who.configName+": Interstitial ad clicked.");
    }
    public void onInterstitialLoaded(FaceMob_InterstitialAd who) {
        _context.dispatchStatusEventAsync("facemob_ad_loaded", who.getSDK().networkName);
        FMLog.i(who.configName+": Interstitial ad loaded.");
        state=""; // release the state
    }
    public boolean isInterstitialReady() {
        for(int i = 0; i < interstitialSDKs.size(); i++) {
            if(interstitialSDKs.get(i).isReady()) return true;
        }
        return false;
    }
    /**
     * Same stepping as onRewardedError, using 'facemob_ad_error' events, including the final
     * 'no_sdk_ready' one.
     */
    public void onInterstitialError(FaceMob_InterstitialAd who, String error) {
        FMLog.i(who.configName+": Interstitial ad error: "+error);
        _context.dispatchStatusEventAsync("facemob_ad_error", error);
        interstitialLoadingIndex++;

        // try the next SDK if possible
        if(interstitialLoadingIndex < interstitialSDKs.size()) {
            loadOneInterstitial();
        } else {
            interstitialLoadingIndex = 0;
            _context.dispatchStatusEventAsync("facemob_ad_error", "no_sdk_ready");
        }
    }
    /**
     * Same selection rules as showRewarded, applied to the interstitial list.
     */
    public void showInterstitial() {
        boolean isDisplayed = false;
        boolean isLoading = false;
        for(int i = 0; i < interstitialSDKs.size(); i++) {
            FaceMob_InterstitialAd ad = interstitialSDKs.get(i);
            FMLog.i("Checking if '"+ad.configName+"' is ready to display interstitial...");
            if( ad.isReady() ) {
                FMLog.i("It is! Displaying.");
                ad.show();
                isDisplayed = true;
                break;
            }
            if( ad.state.equals("loading") ) isLoading = true;
            FMLog.i("Its not, state is: "+ad.state);
        }
        if(!isDisplayed) {
            FMLog.i("Couldn't display interestitial, no ad SDK was ready");
            // nothing loaded, start loading
            if(!isLoading) {
                FMLog.i("No interstitial is also loading, calling preload on the whole waterfall");
                preloadInterstitials();
            }
        }

    }

    /**
     * Must run after createWaterfalls. The SDK lists are appended to and never cleared, so each
     * further call adds another set of ad objects. Each definition is read by position. An unknown
     * network name makes tryCreatingSDK throw an Error, which stops setup with the lists partly
     * built.
     */
    public void initSDKsFromWaterfalls() {
        String networkName, SDKID, configName, placementID;

        FMLog.i("Initializing SDK's...");

        state="init";
        for(int i = 0; i < waterfallInterstitialDefs.size(); i++) {
            ArrayList<String> def = waterfallInterstitialDefs.get(i);
            configName = def.get(0);
            networkName = def.get(1);
            SDKID = def.get(2);
            placementID = def.get(3);

            FaceMob_AdSDK SDK = tryCreatingSDK(networkName, SDKID);
            if(SDK != null) {
                // Each config gets its own ad object from the shared SDK, built with its config
                // name and placement ID.
                interstitialSDKs.add( SDK.getInterstitialAd(configName, placementID) );
                FMLog.i(
                    "'"+configName+"'"+
                    ": SDK '"+networkName +"' Interstitials"+
                    ", SDK id: '" + SDKID + "'"+
                    ", placement id: '" + placementID + "'"
                );
            }
        }
        for(int i = 0; i < waterfallRewardedDefs.size(); i++) {
            ArrayList<String> def = waterfallRewardedDefs.get(i);
            configName = def.get(0);
            networkName = def.get(1);
            SDKID = def.get(2);
            placementID = def.get(3);


            FaceMob_AdSDK SDK = tryCreatingSDK(networkName, SDKID);
            if(SDK != null) {
                rewardedSDKs.add( SDK.getRewardedAd(configName, placementID) );
                FMLog.i(
                    "'"+configName+"'"+
                    ":SDK '" + networkName +"' Rewarded"+
                    ", SDK id: '" + SDKID + "'"+
                    ", placement id: '" + placementID + "'"
                );

            }
        }
        // Interstitials preload first; both preloads write the shared state, so the rewarded call
        // sets its final value.
        preloadInterstitials();
        preloadRewarded();
    }

    /**
     * Linear search by network name; returns null when no SDK exists yet for that network.
     */
    public FaceMob_AdSDK getSDKByNetworkName(String networkName) {
        for(int i = 0; i < SDKs.size(); i++) {
            if( SDKs.get(i).networkName.equals(networkName) ) {
                return SDKs.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the existing SDK for the network, or creates one with the app ID of the first config
     * that uses it. Later configs on the same network reuse that instance, and their app ID is not
     * applied. Only the three network names below are recognised; any other throws an Error (not
     * an Exception), which no caller here catches.
     */
    private FaceMob_AdSDK tryCreatingSDK(String networkName, String SDKID) {
        FaceMob_AdSDK SDK = getSDKByNetworkName(networkName);
        if(SDK == null) { // not initialized
            switch(networkName) {
                case "network_mopub":
                    SDK = new MoPubSDK(_context, this, SDKID);
                    break;

                case "network_admob":
                    SDK = new AdMobSDK(_context, this, SDKID);
                    break;

                case "network_facebook":
                    SDK = new FacebookSDK(_context, this, SDKID);
                    break;
            }
            if(SDK == null) {
                throw new Error("Creating SDK failed, unknown network name '"+networkName+"'");
            }
            // Registered so later lookups for the same network reuse this instance.
            SDKs.add(SDK);
        }
        return SDK;
    }
}
