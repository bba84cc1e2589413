// Stand-in for the Realtime Database's DatabaseError.
package com.google.firebase.database;

public class DatabaseError
{
    /**
     * Firebase defines further error codes and methods besides.
     */
    public static final int MAX_RETRIES = -8;

    private final int mCode;
    private final String mMessage;

    DatabaseError( int code, String message )
    {
        mCode = code;
        mMessage = message;
    }

    public int getCode()
    {
        return mCode;
    }

    public String getMessage()
    {
        return mMessage;
    }
}
