// Stand-in for Firebase Auth's GoogleAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class GoogleAuthCredential extends AuthCredential
{
    private final String mIdToken, mAccessToken;

    GoogleAuthCredential( String idToken, String accessToken )
    {
        // Both tokens null are accepted here and fail only at sign-in as malformed; Firebase
        // throws IllegalArgumentException at once.
        super( "google.com", idToken != null ? idToken : accessToken );
        mIdToken = idToken;
        mAccessToken = accessToken;
    }

    public static zzfo zza( GoogleAuthCredential credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), credential.mIdToken, credential.mAccessToken, null, sessionId );
    }
}
