/*
 * Runs the Enhance AIR connector under Robolectric and checks three paths. Loading the extension
 * registers no functions and logs a version line. The static page activity loads a bundled HTML
 * asset and diverts com.fgl.INVOKE broadcasts into the "Enhance" log rather than sending them,
 * while also logging its lifecycle steps there. The mediation bridge turns ad error and reward
 * callbacks into session events plus logged INVOKE broadcasts. Every check reads back from
 * Robolectric's captured logs and shadowed broadcasts.
 */
package co.dorlerio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.Air;

import android.content.Intent;
import android.webkit.WebView;

import co.dorlerio.admob.mediation.adapter.bridge.AdmobAdapterEnhanceBridge;

import com.adobe.air.R;
import com.adobe.air.StaticPageActivity;
import com.fgl.enhance.tracking.EnhanceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class EnhanceTest
{
    /**
     * Collects only the message text of each entry Robolectric captured under the tag, in logging
     * order, so tests can check membership with contains or position with indexOf.
     */
    private static List<String> logs( String tag )
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ))
        {
            messages.add( item.msg );
        }
        return messages;
    }

    @Test
    public void theConnectorLoadsWithNoFunctionsAndLogsItsVersion()
    {
        Air air = Air.load( new EnhanceAirExtension() );
        assertTrue( air.functions.isEmpty() );
        assertTrue( logs( EnhanceAirExtension.TAG ).contains( "initialize Enhance AIR connector version 3.0.0" ) );
    }

    @Test
    public void theStaticPageShowsTheBundledPageAndHandsEnhanceItsSteps()
    {
        // setup() drives the activity through create, start and resume, which yields the first
        // three Enhance steps checked at the end.
        ActivityController<StaticPageActivity> controller = Robolectric.buildActivity( StaticPageActivity.class ).setup();
        StaticPageActivity activity = controller.get();
        WebView page = activity.findViewById( R.id.adview );
        assertEquals( "file:///android_asset/index.html", shadowOf( page ).getLastLoadedUrl() );
        assertTrue( page.getSettings().getJavaScriptEnabled() );

        // Of the two broadcasts only the one with the other action reaches the application's
        // recorded broadcasts, so the count is 1. The INVOKE one is expected to surface in the
        // Enhance log instead.
        Intent invoke = new Intent( "com.fgl.INVOKE" ).putExtra( "command", "logEvent" );
        activity.sendBroadcast( invoke );
        Intent other = new Intent( "some.other.ACTION" );
        activity.sendBroadcast( other );
        assertEquals( 1, shadowOf( RuntimeEnvironment.getApplication() ).getBroadcastIntents().size() );
        assertEquals( "some.other.ACTION", shadowOf( RuntimeEnvironment.getApplication() ).getBroadcastIntents().get( 0 ).getAction() );

        // A started activity is expected to pass through unchanged, so the very same Intent object
        // comes back as the next started activity.
        Intent start = new Intent( Intent.ACTION_VIEW );
        activity.startActivity( start );
        assertEquals( start, shadowOf( activity ).getNextStartedActivity() );

        // Finishing the lifecycle here adds the pause, stop and destroy steps, so all six names
        // can be checked in one list.
        controller.pause().stop().destroy();
        List<String> enhance = logs( "Enhance" );
        for (String step : new String[] { "onActivityCreate", "onActivityStart", "onActivityResume", "onActivityPause", "onActivityStop", "onActivityDestroy" })
        {
            assertTrue( step, enhance.contains( step ) );
        }
        // The INVOKE broadcast was sent after setup had resumed the activity, so its emulated
        // receive is expected as the Enhance entry right after onActivityResume.
        assertTrue( enhance.get( enhance.indexOf( "onActivityResume" ) + 1 ).startsWith( "emulateBroadcastReceive com.fgl.INVOKE" ) );
    }

    @Test
    public void bridgeCallsBecomeEnhanceSessionEvents()
    {
        // The session event list is cleared in place before the calls, so earlier events cannot
        // shift the indexes 0 and 1 checked below.
        List<String[]> events = EnhanceEvent.getInstance().getSessionEvents();
        events.clear();
        AdmobAdapterEnhanceBridge.getInstance().onAdError( "unity", "InterstitialAd", "menu", "timeout" );
        AdmobAdapterEnhanceBridge.getInstance().onAdRewarded( "tapjoy", "shop", "coins", "10" );
        assertEquals( 2, events.size() );
        // Each event holds its name, the network prefixed with "admob.", and an ad type. The
        // rewarded call passes no type, yet it is expected to be recorded as RewardedAd.
        assertArrayEquals( new String[] { "lifecycle_ad_error", "admob.unity", "InterstitialAd" }, events.get( 0 ) );
        assertArrayEquals( new String[] { "lifecycle_ad_rewarded", "admob.tapjoy", "RewardedAd" }, events.get( 1 ) );
        List<String> received = new ArrayList<>();
        // Keeps only emulated INVOKE receives. Two are expected, one per bridge call, in call
        // order.
        for (String log : logs( "Enhance" ))
        {
            if (log.startsWith( "emulateBroadcastReceive com.fgl.INVOKE" ))
            {
                received.add( log );
            }
        }
        assertEquals( 2, received.size() );
        // The error broadcast must carry the logEvent command and the ad_error type, plus the
        // reason and placement as extra values. The keys of those last two are not pinned here,
        // hence the leading =.
        for (String extra : new String[] { "command=logEvent", "eventType=ad_error", "=timeout", "=menu" })
        {
            assertTrue( extra, received.get( 0 ).contains( extra ) );
        }
        assertTrue( received.get( 1 ).contains( "eventType=ad_rewarded" ) && received.get( 1 ).contains( "=coins" ) );
    }
}
