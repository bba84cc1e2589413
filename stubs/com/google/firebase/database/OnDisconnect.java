// Stand-in for the Realtime Database's OnDisconnect: writes kept until the client disconnects
// (FirebaseDatabase.goOffline), or dropped by cancel.
package com.google.firebase.database;

import java.util.Map;

public class OnDisconnect
{
    private final DatabaseReference mReference;

    OnDisconnect( DatabaseReference reference )
    {
        mReference = reference;
    }

    public void setValue( Object value, String priority, DatabaseReference.CompletionListener listener )
    {
        mReference.database.onDisconnect( mReference.path, mReference.database.writes( mReference.path, null, value, priority ) );
        mReference.complete( listener );
    }

    public void updateChildren( Map<String, Object> update, DatabaseReference.CompletionListener listener )
    {
        mReference.database.onDisconnect( mReference.path, mReference.database.writes( mReference.path, update, null, null ) );
        mReference.complete( listener );
    }

    public void removeValue( DatabaseReference.CompletionListener listener )
    {
        setValue( null, null, listener );
    }

    public void cancel( DatabaseReference.CompletionListener listener )
    {
        mReference.database.onDisconnect( mReference.path, null );
        mReference.complete( listener );
    }
}
