// Stand-in for Firebase Auth's internal parse error: text that is not what it should be.
package com.google.android.gms.internal.firebase_auth;

public class zzbm extends Exception
{
    public zzbm( String message )
    {
        super( message );
    }

    public zzbm( String message, Throwable cause )
    {
        super( message, cause );
    }
}
