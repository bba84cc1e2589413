/*
 * Exercises a postback task by subclassing z with fixed overrides: c() supplies the result, b()
 * keeps the response handed back, and d() records that nothing was sent. With a result, running
 * the task against a j built from a key is expected to record a JSON body in sentPostbacks. That
 * body carries the key, the task name, the result and, when present, the params. With a null
 * result nothing is recorded and d() is called instead.
 */
package com.applovin.impl.sdk.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applovin.impl.sdk.a.c;
import com.applovin.impl.sdk.j;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith( RobolectricTestRunner.class )
public class PostbackTaskTest
{
    /** A postback task as the SDK would subclass it. */
    static class Postback extends z
    {
        /**
         * Returned from c(). Null sends run() down the nothing-to-send path checked in
         * noResultSendsNothing.
         */
        private final c mResult;
        JSONObject response;
        boolean nothingToSend;

        Postback( j sdk, c result )
        {
            // The name passed here is expected back as the "task" field of the sent body.
            super( "TaskReportReward", sdk );
            mResult = result;
        }

        @Override
        protected void b( JSONObject response )
        {
            this.response = response;
        }

        @Override
        protected c c()
        {
            return mResult;
        }

        @Override
        protected void d()
        {
            nothingToSend = true;
        }
    }

    @Test
    public void aResultWithParamsIsSentAndAnswered() throws Exception
    {
        j sdk = new j( "sdk-key" );
        Postback task = new Postback( sdk, new c( "accepted", Collections.singletonMap( "amount", "10" ) ) );
        task.run();
        JSONObject body = sdk.sentPostbacks.get( 0 );
        assertEquals( "sdk-key", body.getString( "sdk_key" ) );
        assertEquals( "TaskReportReward", body.getString( "task" ) );
        assertEquals( "accepted", body.getString( "result" ) );
        assertEquals( "10", body.getJSONObject( "params" ).getString( "amount" ) );
        // The response handed to b() is expected to be an empty JSON object.
        assertEquals( "{}", task.response.toString() );
    }

    @Test
    public void aResultWithoutParamsSendsNoParams()
    {
        j sdk = new j( "sdk-key" );
        new Postback( sdk, new c( "rejected", null ) ).run();
        // A null params map leaves the key out of the body entirely rather than sending an empty
        // object.
        assertFalse( sdk.sentPostbacks.get( 0 ).has( "params" ) );
    }

    @Test
    public void noResultSendsNothing()
    {
        j sdk = new j( "sdk-key" );
        Postback task = new Postback( sdk, null );
        task.run();
        assertTrue( task.nothingToSend );
        assertTrue( sdk.sentPostbacks.isEmpty() );
        assertNull( task.response );
    }
}
