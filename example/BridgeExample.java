import co.dorlerio.admob.mediation.adapter.bridge.AdmobAdapterEnhanceBridge;

import com.fgl.enhance.tracking.EnhanceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AdMob-mediation event bridge as an ad adapter would use it: each onAd* call once, then the
 * session events Enhance received.  Run: mvn -q -Pexample test -Dtest=BridgeExample
 */
@RunWith( RobolectricTestRunner.class )
public class BridgeExample
{
    @Test
    public void run()
    {
        // A single shared instance, so all calls below report into one Enhance session.
        AdmobAdapterEnhanceBridge bridge = AdmobAdapterEnhanceBridge.getInstance();
        // One placement goes through loading, ready, showing, clicked and complete in that order.
        bridge.onAdLoading( "applovin", "InterstitialAd", "level_end" );
        bridge.onAdReady( "applovin", "InterstitialAd", "level_end" );
        bridge.onAdShowing( "applovin", "InterstitialAd", "level_end" );
        bridge.onAdClicked( "applovin", "InterstitialAd", "level_end" );
        bridge.onAdComplete( "applovin", "InterstitialAd", "level_end" );
        bridge.onAdUnavailable( "vungle", "BannerAd", "menu" );
        bridge.onAdError( "unity", "RewardedAd", "shop", "timeout" );
        bridge.onAdRewarded( "tapjoy", "shop", "coins", "10" );
        // Each session event is an array of strings, printed space-separated.
        for (String[] event : EnhanceEvent.getInstance().getSessionEvents())
        {
            System.out.println( String.join( " ", event ) );
        }
    }
}
