import com.applovin.impl.sdk.a.c;
import com.applovin.impl.sdk.d.z;
import com.applovin.impl.sdk.j;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The AppLovin postback task as the SDK would use it: a subclass that reports a result, run with
 * params, without params and with no result.  Run: mvn -q -Pexample test -Dtest=PostbackExample
 */
@RunWith( RobolectricTestRunner.class )
public class PostbackExample
{
    /**
     * c() supplies the result. b() gets the response when one is sent, and d() runs when there is
     * no result.
     */
    static class RewardPostback extends z
    {
        private final c mResult;

        RewardPostback( j sdk, c result )
        {
            super( "TaskReportReward", sdk );
            mResult = result;
        }

        @Override
        protected void b( JSONObject response )
        {
            System.out.println( "answered: " + response );
        }

        @Override
        protected c c()
        {
            return mResult;
        }

        @Override
        protected void d()
        {
            System.out.println( "no result: nothing sent" );
        }
    }

    @Test
    public void run()
    {
        j sdk = new j( "example-sdk-key" );
        new RewardPostback( sdk, new c( "accepted", Collections.singletonMap( "amount", "10" ) ) ).run();
        // A result whose parameter map is null, to show a postback without params.
        new RewardPostback( sdk, new c( "rejected", null ) ).run();
        // A null result exercises the d() path.
        new RewardPostback( sdk, null ).run();
        // All three runs share one sdk, so this lists every body the runs sent.
        for (JSONObject body : sdk.sentPostbacks)
        {
            System.out.println( "sent: " + body );
        }
    }
}
