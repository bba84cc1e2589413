// Stand-in for the Realtime Database's Transaction.
package com.google.firebase.database;

public class Transaction
{
    public interface Handler
    {
        Result doTransaction( MutableData currentData );

        void onComplete( DatabaseError error, boolean committed, DataSnapshot currentData );
    }

    public static class Result
    {
        final MutableData data;

        Result( MutableData data )
        {
            this.data = data;
        }
    }

    public static Result success( MutableData resultData )
    {
        return new Result( resultData );
    }

    public static Result abort()
    {
        return new Result( null );
    }
}
