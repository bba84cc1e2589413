/*
 * Drives the database extension through the Air harness, calling its functions by name and
 * checking both the answers they return and the events they dispatch. References and queries are
 * passed around as the string ids those calls answer, with the JSON quotes stripped by ref and
 * query so an id can go straight back in as an argument. Each test works under its own top-level
 * path, t2 to t9, and reads the events a call raised right after making it. childEvents collects
 * and clears the child events in batches, so each assertion sees only what the writes since the
 * last batch caused.
 */
package com.elsarix.extension.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static air.Air.map;
import static air.Air.typed;

import air.Air;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith( RobolectricTestRunner.class )
public class DatabaseTest
{
    private Air air;

    @Before
    public void load()
    {
        // Every test gets a fresh extension, and the cast on the next line sets the context's v
        // before any call is made.
        air = Air.load( new DatabaseExtension() );
        ((DatabaseContext) air.context).v = true;
    }

    /**
     * Answers the id of the reference for path, such as /t2/users/ada/; the result prints as a
     * quoted JSON string, so the quotes are removed to let the id be compared and passed back.
     */
    private String ref( String path )
    {
        return air.call( "getReference", path ).toString().replace( "\"", "" );
    }

    /**
     * Does the same unquoting for any function that answers an id, such as a push, a child or a
     * chained query step.
     */
    private String query( String function, Object... args )
    {
        return air.call( function, args ).toString().replace( "\"", "" );
    }

    /**
     * Parses the data of the dispatched event with this code as a JSON object.
     */
    private JSONObject payload( String code ) throws Exception
    {
        return new JSONObject( air.event( code ) );
    }

    /** The child events since the last call, as "kind key previousKey". */
    private List<String> childEvents() throws Exception
    {
        List<String> events = new ArrayList<>();
        for (String[] event : air.events)
        {
            // Only codes under dbref:child: are kept, and the 12 characters of that prefix are
            // cut, so dbref:child:added becomes added.
            if (event[ 0 ].startsWith( "dbref:child:" ))
            {
                JSONObject json = new JSONObject( event[ 1 ] );
                // previousChildName is read with opt, so a missing or JSON-null name prints as
                // null, which is what the first child in a listener's order shows.
                events.add( event[ 0 ].substring( 12 ) + " " + json.getJSONObject( "snapshot" ).getString( "key" ) + " " + json.opt( "previousChildName" ) );
            }
        }
        // Clearing drops every recorded event, dbref:value:changed included, so a test must read
        // any other event it needs before calling this.
        air.events.clear();
        return events;
    }

    private void write( String path, Object value )
    {
        // Writes with no priority through the same setValue call the tests use; the answer is
        // ignored.
        air.call( "databaseReference_setValue", ref( path ), typed( value ), null );
    }

    @Test
    public void infoAndTheLicenceCheck()
    {
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
        assertEquals( "\"in-memory stand-in 1.0\"", air.text( "getSdkVersion" ) );
        // vV2 with this key answers false, and from then on getReference answers an empty id
        // instead of a path.
        assertEquals( "false", air.text( "vV2", "key", 1 ) );
        assertEquals( "\"\"", air.text( "getReference", "users/ada" ) );
    }

    @Test
    public void referencesAreNamedByTheirPath()
    {
        String ada = ref( "t2/users/ada" );
        assertEquals( "/t2/users/ada/", ada );
        // A null path names the root, whose id is a single slash.
        assertEquals( "/", ref( null ) );
        // A full database URL resolves to the same id as its path.
        assertEquals( ada, query( "getReferenceFromUrl", "https://example.firebaseio.com/t2/users/ada" ) );
        assertEquals( "/t2/users/ada/name/", query( "databaseReference_child", ada, "name" ) );
        assertEquals( "/t2/users/", query( "databaseReference_getParent", ada ) );
        assertEquals( "/", query( "databaseReference_getRoot", ada ) );
        // The key is the last path segment, answered as a quoted string.
        assertEquals( "\"ada\"", air.text( "databaseReference_getKey", ada ) );

        // Two pushes under the same parent give distinct ids, and the second sorts after the
        // first, so pushed keys keep their creation order.
        String first = query( "databaseReference_push", ada );
        String second = query( "databaseReference_push", ada );
        assertNotEquals( first, second );
        assertTrue( first.compareTo( second ) < 0 );

        // Once disposed, the id no longer resolves, so getKey answers an empty string.
        assertEquals( "true", air.text( "databaseReference_dispose", ada ) );
        assertEquals( "\"\"", air.text( "databaseReference_getKey", ada ) );
    }

    @Test
    public void writesCompleteAndOnceReadsThem() throws Exception
    {
        String user = ref( "t3/user" );
        // The last argument is the priority as a string; setValue answers true at once and reports
        // completion by an event whose id is the reference.
        assertEquals( "true", air.text( "databaseReference_setValue", user, typed( map( "name", "Ada", "age", 36 ) ), "7" ) );
        assertEquals( user, payload( "dbref:setvalue:complete" ).getString( "id" ) );

        // Each update pairs a path relative to the reference with a typed value; langs/first
        // creates the nested langs object while name is left as it was.
        String updates = new JSONArray().put( new JSONObject().put( "path", "age" ).put( "valueWithProperties", new JSONObject( typed( 37 ) ) ) )
                .put( new JSONObject().put( "path", "langs/first" ).put( "valueWithProperties", new JSONObject( typed( "Analytical" ) ) ) ).toString();
        assertEquals( "true", air.text( "databaseReference_updateChildren", user, updates ) );
        assertEquals( user, payload( "dbref:updatechildren:complete" ).getString( "id" ) );

        assertEquals( "true", air.text( "databaseReference_once", user ) );
        JSONObject snapshot = payload( "dbref:once:complete" ).getJSONObject( "snapshot" );
        assertEquals( "user", snapshot.getString( "key" ) );
        // The priority given as 7 comes back as the string 7.
        assertEquals( "7", snapshot.getString( "priority" ) );
        JSONObject value = snapshot.getJSONObject( "value" );
        assertEquals( "Ada", value.getString( "name" ) );
        // The update's 37 has replaced the 36 from setValue.
        assertEquals( 37, value.getInt( "age" ) );
        assertEquals( "Analytical", value.getJSONObject( "langs" ).getString( "first" ) );

        assertEquals( "true", air.text( "databaseReference_removeValue", user ) );
        assertEquals( user, payload( "dbref:removevalue:complete" ).getString( "id" ) );
        air.call( "databaseReference_once", user );
        // After removeValue the reference still reads, but its value is null.
        assertTrue( payload( "dbref:once:complete" ).getJSONObject( "snapshot" ).isNull( "value" ) );
    }

    @Test
    public void listenersHearEachChangeUntilRemoved() throws Exception
    {
        String list = ref( "t4/list" );
        write( "t4/list/a", 1 );
        // A new value listener fires at once with the current value, so the a=1 written before it
        // is reported without any further write.
        assertEquals( "true", air.text( "query_addValueListener", list ) );
        assertEquals( 1, payload( "dbref:value:changed" ).getJSONObject( "snapshot" ).getJSONObject( "value" ).getInt( "a" ) );
        // A new child listener replays the existing children as added events; a comes first, so
        // its previous key is null.
        assertEquals( "true", air.text( "query_addChildListener", list ) );
        assertEquals( Arrays.asList( "added a null" ), childEvents() );

        write( "t4/list/b", 2 );
        // Writing b fires the value listener with the whole list, so it is read before childEvents
        // clears it.
        assertEquals( 2, payload( "dbref:value:changed" ).getJSONObject( "snapshot" ).getJSONObject( "value" ).getInt( "b" ) );
        assertEquals( Arrays.asList( "added b a" ), childEvents() );
        write( "t4/list/a", 3 );
        // Changing a reports changed with a null previous key, since a still comes first.
        assertEquals( Arrays.asList( "changed a null" ), childEvents() );
        air.call( "databaseReference_removeValue", ref( "t4/list/b" ) );
        assertEquals( Arrays.asList( "removed b null" ), childEvents() );

        assertEquals( "true", air.text( "query_removeValueListener", list ) );
        assertEquals( "true", air.text( "query_removeChildListener", list ) );
        // Clears leftovers so the checks below see only what writing c causes.
        air.events.clear();
        write( "t4/list/c", 4 );
        assertNull( air.event( "dbref:value:changed" ) );
        assertEquals( Arrays.asList(), childEvents() );
    }

    @Test
    public void queriesSeeOnlyTheirChildrenInOrder() throws Exception
    {
        String scores = ref( "t5/scores" );
        // Scores are a=30, b=10, c=20 and d=40, so ordering by score gives b, c, a, d.
        write( "t5/scores", map( "a", map( "score", 30 ), "b", map( "score", 10 ), "c", map( "score", 20 ), "d", map( "score", 40 ) ) );

        String byScore = query( "query_orderByChild", scores, "score" );
        // limitToFirst 2 keeps b (10) and c (20), and c's previous key is b.
        air.call( "query_addChildListener", query( "query_limitToFirst", byScore, 2 ) );
        assertEquals( Arrays.asList( "added b null", "added c b" ), childEvents() );

        // startAt 20 and endAt 30 both keep their bound, giving c (20) then a (30) in the
        // snapshot's children array.
        String range = query( "query_endAt", query( "query_startAt", byScore, typed( 20 ), null ), typed( 30 ), null );
        air.call( "query_addValueListener", range );
        JSONArray children = payload( "dbref:value:changed" ).getJSONObject( "snapshot" ).getJSONArray( "children" );
        assertEquals( 2, children.length() );
        assertEquals( "c", children.getJSONObject( 0 ).getString( "key" ) );
        assertEquals( "a", children.getJSONObject( 1 ).getString( "key" ) );

        // In key order, limitToLast 2 keeps c and d; c is first within the window, so its previous
        // key is null even though b exists outside it.
        air.call( "query_addChildListener", query( "query_limitToLast", query( "query_orderByKey", scores ), 2 ) );
        assertEquals( Arrays.asList( "added c null", "added d c" ), childEvents() );
        // equalTo 40 keeps only d.
        air.call( "query_addChildListener", query( "query_equalTo", byScore, typed( 40 ), null ) );
        assertEquals( Arrays.asList( "added d null" ), childEvents() );
        assertEquals( "true", air.text( "query_keepSynced", byScore, true ) );

        String letters = ref( "t5/letters" );
        write( "t5/letters", map( "x", "b", "y", "a", "z", "c" ) );
        // Ordered by value, y (a) comes before x (b) and z (c).
        air.call( "query_addChildListener", query( "query_orderByValue", letters ) );
        assertEquals( Arrays.asList( "added y null", "added x y", "added z x" ), childEvents() );

        // p is given priority 2 and q priority 1, so orderByPriority lists q before p.
        air.call( "databaseReference_setValue", ref( "t5/ranked/p" ), typed( "p" ), "2" );
        air.call( "databaseReference_setValue", ref( "t5/ranked/q" ), typed( "q" ), "1" );
        air.call( "query_addChildListener", query( "query_orderByPriority", ref( "t5/ranked" ) ) );
        assertEquals( Arrays.asList( "added q null", "added p q" ), childEvents() );
    }

    @Test
    public void aChildThatChangesPlaceIsMovedAfterItsNewPreviousSibling() throws Exception
    {
        write( "t6/scores", map( "a", map( "score", 1 ), "b", map( "score", 2 ), "c", map( "score", 3 ) ) );
        air.call( "query_addChildListener", query( "query_orderByChild", ref( "t6/scores" ), "score" ) );
        // Discards the initial added events so only the updates below are checked.
        childEvents();

        // a's score goes from 1 to 5, passing b (2) and c (3), so it is reported moved and then
        // changed, both with c as its new previous key.
        write( "t6/scores/a/score", 5 );
        assertEquals( Arrays.asList( "moved a c", "changed a c" ), childEvents() );
        // Order is now b, c, a; at 2.5 b stays below c, so it is only changed and, still first,
        // has a null previous key.
        write( "t6/scores/b/score", 2.5 );
        assertEquals( Arrays.asList( "changed b null" ), childEvents() );
        // a key on a bound breaks ties among equal values
        write( "t6/ties", map( "m", 1, "n", 1, "o", 1 ) );
        // All three values are 1, so startAt(1, n) keeps n and o and leaves out m, whose key sorts
        // before n.
        air.call( "query_addChildListener", query( "query_startAt", query( "query_orderByValue", ref( "t6/ties" ) ), typed( 1 ), "n" ) );
        assertEquals( Arrays.asList( "added n null", "added o n" ), childEvents() );
    }

    @Test
    public void aTransactionCommitsTheValueItIsGivenOrAborts() throws Exception
    {
        String counter = ref( "t7/counter" );
        write( "t7/counter", 1 );

        // runTransaction answers a transaction id, and the current value arrives in a
        // doTransaction event, which await waits for.
        String tid = query( "databaseReference_runTransaction", counter, true );
        JSONObject pass = new JSONObject( air.await( "doTransaction" ) );
        assertEquals( counter, pass.getString( "id" ) );
        assertEquals( tid, pass.getString( "tid" ) );
        assertEquals( 1, pass.getJSONObject( "mutableData" ).getInt( "value" ) );
        // The arguments after the ids are the abort flag, the new value and a null; answering
        // false with 2 commits 2.
        assertEquals( "true", air.text( "databaseReference_resultForTransaction", counter, tid, pass.getString( "dataid" ), false, typed( 2 ), null ) );
        JSONObject complete = new JSONObject( air.await( "dbref:transaction:complete" ) );
        assertEquals( tid, complete.getString( "tid" ) );
        assertEquals( 2, complete.getJSONObject( "snapshot" ).getInt( "value" ) );

        air.events.clear();
        tid = query( "databaseReference_runTransaction", counter, true );
        // Answering with abort set leaves the value at 2 and reports an error with code -1 and the
        // text aborted.
        air.call( "databaseReference_resultForTransaction", counter, tid, new JSONObject( air.await( "doTransaction" ) ).getString( "dataid" ), true, null, null );
        JSONObject error = new JSONObject( air.await( "dbref:transaction:error" ) );
        assertEquals( -1, error.getInt( "errorCode" ) );
        assertEquals( "aborted", error.getString( "error" ) );
        air.call( "databaseReference_once", counter );
        assertEquals( 2, payload( "dbref:once:complete" ).getJSONObject( "snapshot" ).getInt( "value" ) );

        // an answer that comes before the transaction thread starts to wait still resumes it
        CountDownLatch answered = new CountDownLatch( 1 );
        // Any thread printing the wait log line is held here for up to five seconds until the
        // latch opens, so the answer below is given before that thread goes on to wait.
        ShadowLog.stream = new PrintStream( OutputStream.nullOutputStream() )
        {
            @Override
            public void println( String line )
            {
                try
                {
                    if (line.contains( "resultForTransaction(): wait:" ))
                    {
                        answered.await( 5, TimeUnit.SECONDS );
                    }
                }
                catch (InterruptedException e)
                {
                    // Restores the interrupt flag that the caught exception cleared.
                    Thread.currentThread().interrupt();
                }
            }
        };
        try
        {
            air.events.clear();
            tid = query( "databaseReference_runTransaction", counter, true );
            air.call( "databaseReference_resultForTransaction", counter, tid, new JSONObject( air.await( "doTransaction" ) ).getString( "dataid" ), false, typed( 3 ), null );
            // Opens the latch only after the answer, letting the held thread reach its wait with
            // the answer already given.
            answered.countDown();
            assertEquals( 3, new JSONObject( air.await( "dbref:transaction:complete" ) ).getJSONObject( "snapshot" ).getInt( "value" ) );
        }
        finally
        {
            // Counting down again in finally releases a held thread if an assertion failed, and
            // setting the stream to null ends the hook for later tests.
            answered.countDown();
            ShadowLog.stream = null;
        }
    }

    @Test
    public void disconnectWritesRunWhenTheClientGoesOffline() throws Exception
    {
        assertEquals( "true", air.text( "setPersistenceEnabled", true ) );
        String status = ref( "t8/status" );
        write( "t8/status", map( "online", true, "seen", 1, "typing", true ) );
        // Registers writes to run when the client goes offline: online becomes false, seen becomes
        // 2, typing is removed and gone is set to true.
        air.call( "databaseReference_onDisconnect_setValue", ref( "t8/status/online" ), typed( false ), null );
        air.call( "databaseReference_onDisconnect_updateChildren", status, Arrays.asList( map( "path", "seen", "valueWithProperties", typed( 2 ) ) ) );
        air.call( "databaseReference_onDisconnect_removeValue", ref( "t8/status/typing" ) );
        air.call( "databaseReference_onDisconnect_setValue", ref( "t8/status/gone" ), typed( true ), null );
        // Cancelling at t8/status/gone drops only the write registered there.
        assertEquals( "true", air.text( "databaseReference_onDisconnect_cancel", ref( "t8/status/gone" ) ) );
        air.call( "databaseReference_once", status );
        // Until the client goes offline, none of the registered writes has run.
        assertTrue( payload( "dbref:once:complete" ).getJSONObject( "snapshot" ).getJSONObject( "value" ).getBoolean( "online" ) );

        assertEquals( "true", air.text( "goOffline" ) );
        air.call( "databaseReference_once", status );
        // After goOffline, online is false, seen is 2, typing is gone, and no gone key appears
        // because its write was cancelled.
        assertEquals( "{\"online\":false,\"seen\":2}", payload( "dbref:once:complete" ).getJSONObject( "snapshot" ).getJSONObject( "value" ).toString() );
        assertEquals( "true", air.text( "goOnline" ) );
        assertEquals( "true", air.text( "purgeOutstandingWrites" ) );
    }

    @Test
    public void mistakesAnswerEmptyOrFalse()
    {
        // An id that names no reference gives an empty id or false, depending on what the function
        // answers.
        assertEquals( "\"\"", air.text( "databaseReference_child", "/no/such/", "x" ) );
        assertEquals( "false", air.text( "databaseReference_once", "/no/such/" ) );
        assertEquals( "false", air.text( "query_addValueListener", "/no/such/" ) );
        assertEquals( "\"\"", air.text( "query_orderByKey", "/no/such/" ) );
        Map<String, Object> wrong = map( "type", "Date", "value", "today" );
        // A value typed as Date whose value is the text today is rejected, so setValue answers
        // false.
        assertEquals( "false", air.text( "databaseReference_setValue", ref( "t9/x" ), wrong, null ) );
    }
}
