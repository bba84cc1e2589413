// Stand-in for Firebase Auth's TwitterAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class TwitterAuthCredential extends AuthCredential
{
    private final String mSecret;

    TwitterAuthCredential( String token, String secret )
    {
        super( "twitter.com", token );
        mSecret = secret;
    }

    public static zzfo zza( TwitterAuthCredential credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), null, credential.token(), credential.mSecret, sessionId );
    }
}
