/*
 * Drives the FaceMob extension through the Air harness to check its ad waterfalls. Configs are
 * added per kind and ordered either by add...Waterfall calls or by parsing a JSON document.
 * FaceMob_init then loads each kind's first config that succeeds, falling through to the next on
 * failure. Results come from dispatched events held in air.events as code and level pairs, so
 * several tests clear that list before the step they inspect. Covered are each network's load,
 * show and reload cycle, fall-through with the SDK error, preload restarting at the top, and
 * argument checks.
 */
package com.dg.FaceMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.Air;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class FaceMobTest
{
    /** Adds a config and puts it next in its waterfall; kind is "Interstitial" or "Rewarded". */
    private static void config( Air air, String kind, String name, String network, String unit )
    {
        // The app id is built from the network name. The waterfall call puts the name next, so
        // call order sets load order.
        air.call( "FaceMob_add" + kind + "Config", name, network, "app-" + network, unit );
        air.call( "FaceMob_add" + kind + "Waterfall", name );
    }

    /**
     * Clears earlier events first, so the returned codes are only those this one call dispatched,
     * in order.
     */
    private static List<String> eventsAfter( Air air, String function )
    {
        air.events.clear();
        air.call( function );
        return air.codes();
    }

    @Test
    public void parsedOrderDecidesWhichConfigLoadsFirstAndBadJsonIsRefused()
    {
        Air air = Air.load( new FaceMob() );
        air.call( "FaceMob_addInterstitialConfig", "a", "network_admob", "app", "unit-a" );
        air.call( "FaceMob_addInterstitialConfig", "b", "network_mopub", "app", "unit-b" );
        air.call( "FaceMob_addRewardedConfig", "c", "network_admob", "app", "unit-c" );
        air.call( "FaceMob_addRewardedConfig", "d", "network_facebook", "app", "unit-d" );
        // The parsed document lists b before a and d before c, the reverse of the order they were
        // added in. The networks loaded below show that the parsed order wins.
        String aam = "{\"ads\":{\"interstitial\":{\"default\":[{\"b\":1},{\"a\":1}]},"
                + "\"rewarded\":{\"default\":[{\"d\":1},{\"c\":1}]}}}";
        assertEquals( "true", air.text( "FaceMob_parseWaterfallFromAAM", aam ) );

        air.call( "FaceMob_init", false );
        assertEquals( "network_mopub", air.event( "facemob_ad_loaded" ) );
        assertEquals( "network_facebook", air.event( "facemob_rewarded_loaded" ) );

        // A truncated document makes the parse return false and leaves an error as the last event.
        assertEquals( "false", air.text( "FaceMob_parseWaterfallFromAAM", "{\"ads\":" ) );
        assertEquals( "error", air.codes().get( air.codes().size() - 1 ) );
    }

    @Test
    public void eachNetworkStartsLoadsShowsAndReloads()
    {
        // A fresh Air per network keeps each network's configs and events apart.
        for (String network : Arrays.asList( "network_admob", "network_facebook", "network_mopub" ))
        {
            Air air = Air.load( new FaceMob() );
            config( air, "Interstitial", "i", network, "unit-i" );
            config( air, "Rewarded", "r", network, "unit-r" );
            // an AdMob unit behind it that no load has reached yet
            config( air, "Rewarded", "r2", "network_admob", "unit-r2" );

            // not ready while the first loads are still on their way
            air.functions.get( "FaceMob_init" ).call( air.context, new FREObject[] { Air.fre( false ) } );
            // These direct calls come before an explicit Air.settle(), so readiness is read while
            // the first loads are pending and must be false.
            assertEquals( "false", air.functions.get( "FaceMob_isInterstitialReady" ).call( air.context, null ).toString() );
            assertEquals( "false", air.functions.get( "FaceMob_isRewardedReady" ).call( air.context, null ).toString() );
            Air.settle();

            assertEquals( network, air.event( "facemob_ad_loaded" ) );
            assertEquals( network, air.event( "facemob_rewarded_loaded" ) );
            assertNull( air.event( "error" ) );
            // Only the network_mopub run should dispatch facemob_mopub_initialized, and only the
            // network_facebook run facemob_init, each with an empty level. Other runs expect null.
            assertEquals( network.equals( "network_mopub" ) ? "" : null, air.event( "facemob_mopub_initialized" ) );
            assertEquals( network.equals( "network_facebook" ) ? "" : null, air.event( "facemob_init" ) );
            assertEquals( "true", air.text( "FaceMob_isInterstitialReady" ) );
            assertEquals( "true", air.text( "FaceMob_isRewardedReady" ) );

            assertEquals( Arrays.asList( "facemob_ad_displayed", "facemob_ad_dismissed", "facemob_ad_loaded" ),
                    eventsAfter( air, "FaceMob_showInterstitial" ) );
            // Only the network_admob rewarded show reports a click before completing. Every show
            // ends with a reload, seen as the final loaded event.
            List<String> rewarded = network.equals( "network_admob" )
                    ? Arrays.asList( "facemob_rewarded_clicked", "facemob_rewarded_complete", "facemob_rewarded_dismissed", "facemob_rewarded_loaded" )
                    : Arrays.asList( "facemob_rewarded_complete", "facemob_rewarded_dismissed", "facemob_rewarded_loaded" );
            assertEquals( network, rewarded, eventsAfter( air, "FaceMob_showRewarded" ) );
        }
    }

    @Test
    public void aFailedLoadFallsToTheNextConfigWithTheSdkError()
    {
        Air air = Air.load( new FaceMob() );
        // The empty unit id makes the first config of each kind fail, so the second one must load.
        config( air, "Interstitial", "empty", "network_admob", "" );
        config( air, "Interstitial", "fb", "network_facebook", "placement" );
        config( air, "Rewarded", "empty", "network_mopub", "" );
        config( air, "Rewarded", "admob", "network_admob", "unit" );
        air.call( "FaceMob_init", false );

        // levels keeps dispatch order, so the failed config's error level comes first, then the
        // network that loaded after falling through.
        assertEquals( Arrays.asList( "1", "network_facebook" ), levels( air, "facemob_ad_error", "facemob_ad_loaded" ) );
        assertEquals( Arrays.asList( "Unable to serve ad due to missing ad unit id.", "network_admob" ),
                levels( air, "rewarded_ad_error", "facemob_rewarded_loaded" ) );
    }

    @Test
    public void eachMoPubRewardedUnitHearsOnlyItsOwnCallbacks()
    {
        Air air = Air.load( new FaceMob() );
        // Both rewarded units use the same network. The show must still give exactly one each of
        // complete, dismissed and loaded.
        config( air, "Rewarded", "mp", "network_mopub", "unit" );
        config( air, "Rewarded", "empty", "network_mopub", "" );
        air.call( "FaceMob_init", false );
        assertEquals( Arrays.asList( "facemob_rewarded_complete", "facemob_rewarded_dismissed", "facemob_rewarded_loaded" ),
                eventsAfter( air, "FaceMob_showRewarded" ) );
    }

    @Test
    public void whenEveryConfigFailsNoSdkIsReadyAndAShowLoadsAgain()
    {
        Air air = Air.load( new FaceMob() );
        config( air, "Interstitial", "fb", "network_facebook", "" );
        config( air, "Rewarded", "fb", "network_facebook", "" );
        air.call( "FaceMob_init", false );
        // With its only config failing, each kind reports the SDK's error and then no_sdk_ready.
        assertEquals( Arrays.asList( "Invalid placement id", "no_sdk_ready" ), levels( air, "facemob_ad_error" ) );
        assertEquals( Arrays.asList( "Invalid placement id", "no_sdk_ready" ), levels( air, "rewarded_ad_error" ) );

        // With nothing ready, each show is expected to produce two error events of its kind and no
        // displayed or loaded event.
        assertEquals( Arrays.asList( "facemob_ad_error", "facemob_ad_error" ), eventsAfter( air, "FaceMob_showInterstitial" ) );
        assertEquals( Arrays.asList( "rewarded_ad_error", "rewarded_ad_error" ), eventsAfter( air, "FaceMob_showRewarded" ) );
    }

    @Test
    public void preloadStartsAgainFromTheTop()
    {
        Air air = Air.load( new FaceMob() );
        config( air, "Interstitial", "mp", "network_mopub", "unit-1" );
        config( air, "Interstitial", "admob", "network_admob", "unit-2" );
        config( air, "Rewarded", "admob", "network_admob", "unit-3" );
        config( air, "Rewarded", "mp", "network_mopub", "unit-4" );
        air.call( "FaceMob_init", false );

        // Init has already loaded the first config of each kind. The preloads must start from the
        // top again, so the loaded networks are those first configs, not the second ones.
        air.events.clear();
        air.call( "FaceMob_preloadInterstitial" );
        air.call( "FaceMob_preloadRewarded" );
        assertEquals( Arrays.asList( "network_mopub" ), levels( air, "facemob_ad_loaded" ) );
        assertEquals( Arrays.asList( "network_admob" ), levels( air, "facemob_rewarded_loaded" ) );
    }

    @Test
    public void tooFewArgumentsGiveAnErrorEventAndNull()
    {
        Air air = Air.load( new FaceMob() );
        // One argument where four are expected makes the call return null and dispatch a single
        // error event.
        assertNull( air.call( "FaceMob_addInterstitialConfig", "only-a-name" ) );
        assertEquals( Arrays.asList( "error" ), air.codes() );
    }

    /**
     * Returns the level of every event whose code is among the given codes, in dispatch order,
     * across all events since the last clear.
     */
    private static List<String> levels( Air air, String... codes )
    {
        List<String> wanted = Arrays.asList( codes );
        List<String> levels = new java.util.ArrayList<>();
        for (String[] event : air.events)
        {
            if (wanted.contains( event[ 0 ] ))
            {
                levels.add( event[ 1 ] );
            }
        }
        return levels;
    }
}
