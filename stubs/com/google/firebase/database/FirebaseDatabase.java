// Stand-in for the Realtime Database (a small working replacement: the server can't be had). One
// in-memory tree for the process: writes, value and child listeners, queries, transactions run on a
// thread of their own, and onDisconnect writes applied when the client goes offline. Callbacks come
// on the main looper.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase
{
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase sInstance;

    private static final class Listening
    {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        Node lastData;
        Map<String, Node> lastView = Collections.emptyMap();

        Listening( Query query, ValueEventListener value, ChildEventListener child )
        {
            this.query = query;
            this.value = value;
            this.child = child;
        }
    }

    private Node mRoot = new Node();
    private final List<Listening> mListening = new ArrayList<>();
    private final List<Object[]> mOnDisconnect = new ArrayList<>();
    private boolean mOnline = true;
    private long mLastPushTime;
    private final int[] mLastPushRandom = new int[ 12 ];
    private final Random mRandom = new Random();

    public static synchronized FirebaseDatabase getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public static String getSdkVersion()
    {
        // A fixed string in this stub; Firebase returns the version of the SDK in use.
        return "in-memory stand-in 1.0";
    }

    /**
     * Empty in this stub, which keeps nothing on disk; in Firebase this turns on disk persistence
     * of synced data and pending writes.
     */
    public void setPersistenceEnabled( boolean isEnabled )
    {
    }

    public DatabaseReference getReference()
    {
        return new DatabaseReference( this, new ArrayList<String>() );
    }

    public DatabaseReference getReference( String path )
    {
        return getReference().child( path );
    }

    public DatabaseReference getReferenceFromUrl( String url )
    {
        // Only the URL's path is used here; Firebase throws a DatabaseException when the URL is
        // for a different database.
        return getReference( Uri.parse( url ).getPath() );
    }

    /**
     * Empty in this stub, where each write lands in the tree at once; Firebase abandons the writes
     * not yet sent to the server.
     */
    public void purgeOutstandingWrites()
    {
    }

    public void goOnline()
    {
        mOnline = true;
    }

    /** Disconnecting runs the onDisconnect writes kept so far. */
    public void goOffline()
    {
        // This stub applies the kept writes to the local tree itself, while Firebase leaves them
        // to the server, which runs them when it sees the client go.
        if (mOnline)
        {
            mOnline = false;
            for (Object[] pending : mOnDisconnect)
            {
                write( (Map<List<String>, Node>) pending[ 1 ] );
            }
            mOnDisconnect.clear();
        }
    }

    static List<String> segments( String path )
    {
        List<String> segments = new ArrayList<>();
        for (String segment : (path == null ? "" : path).split( "/" ))
        {
            if (!segment.isEmpty())
            {
                segments.add( segment );
            }
        }
        return segments;
    }

    void post( Runnable runnable )
    {
        new Handler( Looper.getMainLooper() ).post( runnable );
    }

    //  the tree

    Node node( List<String> path )
    {
        Node node = mRoot;
        for (String key : path)
        {
            node = node.child( key );
        }
        return node;
    }

    /** The new node for each path that setting a value, or applying an update, at a location writes. */
    Map<List<String>, Node> writes( List<String> path, Map<String, Object> update, Object value, Object priority )
    {
        Map<List<String>, Node> writes = new LinkedHashMap<>();
        if (update == null)
        {
            writes.put( path, Node.of( value, priority ) );
        }
        else
        {
            for (Map.Entry<String, Object> entry : update.entrySet())
            {
                List<String> target = new ArrayList<>( path );
                target.addAll( segments( entry.getKey() ) );
                writes.put( target, Node.of( entry.getValue(), null ) );
            }
        }
        return writes;
    }

    void write( Map<List<String>, Node> writes )
    {
        for (Map.Entry<List<String>, Node> write : writes.entrySet())
        {
            mRoot = write.getKey().isEmpty() ? write.getValue() : with( mRoot, write.getKey(), 0, write.getValue() );
        }
        for (Listening listening : new ArrayList<>( mListening ))
        {
            update( listening );
        }
    }

    private static Node with( Node parent, List<String> path, int i, Node node )
    {
        parent.put( path.get( i ), i == path.size() - 1 ? node : with( parent.child( path.get( i ) ), path, i + 1, node ) );
        return parent;
    }

    /** Keeps writes for when the client disconnects; null writes drop those at and below the path. */
    void onDisconnect( List<String> path, Map<List<String>, Node> writes )
    {
        if (writes != null)
        {
            mOnDisconnect.add( new Object[] { path, writes } );
            return;
        }
        for (Object[] pending : new ArrayList<>( mOnDisconnect ))
        {
            List<String> at = (List<String>) pending[ 0 ];
            if (at.size() >= path.size() && at.subList( 0, path.size() ).equals( path ))
            {
                mOnDisconnect.remove( pending );
            }
        }
    }

    String pushKey()
    {
        long now = System.currentTimeMillis();
        boolean sameTime = now == mLastPushTime;
        mLastPushTime = now;
        char[] key = new char[ 20 ];
        for (int i = 7; i >= 0; i--, now /= 64)
        {
            key[ i ] = PUSH_CHARS.charAt( (int) (now % 64) );
        }
        int i = 11;
        if (sameTime)
        {
            for (; i >= 0 && mLastPushRandom[ i ] == 63; i--)
            {
                mLastPushRandom[ i ] = 0;
            }
            if (i >= 0)
            {
                mLastPushRandom[ i ]++;
            }
        }
        for (i = 0; i < 12; i++)
        {
            mLastPushRandom[ i ] = sameTime ? mLastPushRandom[ i ] : mRandom.nextInt( 64 );
            key[ 8 + i ] = PUSH_CHARS.charAt( mLastPushRandom[ i ] );
        }
        return new String( key );
    }

    //  listeners

    void listen( Query query, ValueEventListener value, ChildEventListener child, boolean once )
    {
        if (once)
        {
            DataSnapshot snapshot = snapshot( query );
            post( () -> value.onDataChange( snapshot ) );
            return;
        }
        // Nothing in this stub ever calls onCancelled; Firebase calls it when the server refuses
        // the read, for example for lack of permission.
        Listening listening = new Listening( query, value, child );
        mListening.add( listening );
        update( listening );
    }

    void unlisten( Object listener )
    {
        for (Listening listening : new ArrayList<>( mListening ))
        {
            if (listening.value == listener || listening.child == listener)
            {
                mListening.remove( listening );
            }
        }
    }

    private DataSnapshot snapshot( Query query )
    {
        Node location = node( query.path );
        String key = query.path.isEmpty() ? null : query.path.get( query.path.size() - 1 );
        return new DataSnapshot( key, query.data( location ), new ArrayList<>( query.view( location ).keySet() ) );
    }

    /** Sends a listener what changed for it since it last heard. */
    private void update( final Listening listening )
    {
        if (listening.value != null)
        {
            final DataSnapshot snapshot = snapshot( listening.query );
            if (listening.lastData == null || !snapshot.node.equals( listening.lastData ))
            {
                listening.lastData = snapshot.node;
                deliver( listening, () -> listening.value.onDataChange( snapshot ) );
            }
            return;
        }
        Map<String, Node> view = new LinkedHashMap<>();
        for (Map.Entry<String, Node> entry : listening.query.view( node( listening.query.path ) ).entrySet())
        {
            view.put( entry.getKey(), entry.getValue().copy() );
        }
        Map<String, Node> old = listening.lastView;
        listening.lastView = view;
        final ChildEventListener listener = listening.child;
        for (Map.Entry<String, Node> entry : old.entrySet())
        {
            if (!view.containsKey( entry.getKey() ))
            {
                final DataSnapshot removed = new DataSnapshot( entry.getKey(), entry.getValue() );
                deliver( listening, () -> listener.onChildRemoved( removed ) );
            }
        }
        String previous = null;
        for (Map.Entry<String, Node> entry : view.entrySet())
        {
            final String key = entry.getKey(), after = previous;
            final DataSnapshot child = new DataSnapshot( key, entry.getValue() );
            if (!old.containsKey( key ))
            {
                deliver( listening, () -> listener.onChildAdded( child, after ) );
            }
            else if (!old.get( key ).equals( entry.getValue() ))
            {
                if (!Objects.equals( previousKey( old, key ), after ))
                {
                    deliver( listening, () -> listener.onChildMoved( child, after ) );
                }
                deliver( listening, () -> listener.onChildChanged( child, after ) );
            }
            previous = key;
        }
    }

    private static String previousKey( Map<String, Node> view, String key )
    {
        String previous = null;
        for (String k : view.keySet())
        {
            if (k.equals( key ))
            {
                break;
            }
            previous = k;
        }
        return previous;
    }

    private void deliver( Listening listening, Runnable event )
    {
        post( () -> {
            if (mListening.contains( listening ))
            {
                event.run();
            }
        } );
    }

    //  transactions

    void transaction( final DatabaseReference ref, final Transaction.Handler handler, final int attempt )
    {
        final Node before = node( ref.path ).copy();
        new Thread( () -> {
            Transaction.Result result;
            try
            {
                result = handler.doTransaction( new MutableData( ref.getKey(), before.copy() ) );
            }
            catch (RuntimeException e)
            {
                result = Transaction.abort();
            }
            final Transaction.Result done = result;
            post( () -> {
                boolean committed = done.data != null;
                if (committed && !node( ref.path ).equals( before ))
                {
                    if (attempt < 25)
                    {
                        transaction( ref, handler, attempt + 1 );
                    }
                    else
                    {
                        handler.onComplete( new DatabaseError( DatabaseError.MAX_RETRIES, "maxretries" ), false, snapshot( ref ) );
                    }
                    return;
                }
                if (committed)
                {
                    write( Collections.singletonMap( ref.path, done.data.node ) );
                }
                final DataSnapshot snapshot = snapshot( ref );
                post( () -> handler.onComplete( null, committed, snapshot ) );
            } );
        }, "transaction" ).start();
    }
}
