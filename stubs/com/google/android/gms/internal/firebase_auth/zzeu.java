// Stand-in for Firebase Auth's internal token response: when the ID token was issued and how long it
// lasts.
package com.google.android.gms.internal.firebase_auth;

public class zzeu
{
    private final long mExpiresInSeconds;
    private final long mIssuedAtMillis;

    public zzeu( long expiresInSeconds, long issuedAtMillis )
    {
        mExpiresInSeconds = expiresInSeconds;
        mIssuedAtMillis = issuedAtMillis;
    }

    /** Seconds the token lasts. */
    public long zzt()
    {
        return mExpiresInSeconds;
    }

    /** When the token was issued, in milliseconds. */
    public long zzeu()
    {
        return mIssuedAtMillis;
    }
}
