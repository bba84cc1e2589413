// Stand-in for Firebase Auth's generic provider credential, made from a verify-assertion request.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class zzf extends AuthCredential
{
    private final String mIdToken, mAccessToken, mSecret;

    zzf( String providerId, String idToken, String accessToken, String secret )
    {
        super( providerId, idToken != null ? idToken : accessToken );
        mIdToken = idToken;
        mAccessToken = accessToken;
        mSecret = secret;
    }

    public static zzfo zza( zzf credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), credential.mIdToken, credential.mAccessToken, credential.mSecret, sessionId );
    }

    public static AuthCredential zza( zzfo request )
    {
        return new zzf( request.providerId, request.idToken, request.accessToken, request.secret );
    }
}
