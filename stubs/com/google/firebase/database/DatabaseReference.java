// Stand-in for the Realtime Database's DatabaseReference: a location in the in-memory tree.
// Completion callbacks come on the main looper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query
{
    public interface CompletionListener
    {
        void onComplete( DatabaseError error, DatabaseReference ref );
    }

    DatabaseReference( FirebaseDatabase database, List<String> path )
    {
        super( database, path );
    }

    public String getKey()
    {
        return path.isEmpty() ? null : path.get( path.size() - 1 );
    }

    public DatabaseReference getParent()
    {
        return path.isEmpty() ? null : new DatabaseReference( database, path.subList( 0, path.size() - 1 ) );
    }

    public DatabaseReference getRoot()
    {
        return new DatabaseReference( database, new ArrayList<String>() );
    }

    public DatabaseReference child( String pathString )
    {
        List<String> childPath = new ArrayList<String>( path );
        childPath.addAll( FirebaseDatabase.segments( pathString ) );
        return new DatabaseReference( database, childPath );
    }

    public DatabaseReference push()
    {
        return child( database.pushKey() );
    }

    public void setValue( Object value, Object priority, CompletionListener listener )
    {
        database.write( database.writes( path, null, value, priority ) );
        complete( listener );
    }

    public void updateChildren( Map<String, Object> update, CompletionListener listener )
    {
        database.write( database.writes( path, update, null, null ) );
        complete( listener );
    }

    public void removeValue( CompletionListener listener )
    {
        setValue( null, null, listener );
    }

    public OnDisconnect onDisconnect()
    {
        return new OnDisconnect( this );
    }

    /**
     * fireLocalEvents is ignored here; Firebase uses it to decide whether each attempt raises
     * local events.
     */
    public void runTransaction( Transaction.Handler handler, boolean fireLocalEvents )
    {
        database.transaction( this, handler, 0 );
    }

    void complete( final CompletionListener listener )
    {
        if (listener != null)
        {
            // Reported at once with no error, since nothing can fail here; Firebase waits for the
            // server's answer.
            database.post( () -> listener.onComplete( null, this ) );
        }
    }
}
