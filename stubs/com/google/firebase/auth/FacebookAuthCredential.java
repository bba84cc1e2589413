// Stand-in for Firebase Auth's FacebookAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class FacebookAuthCredential extends AuthCredential
{
    FacebookAuthCredential( String accessToken )
    {
        super( "facebook.com", accessToken );
    }

    public static zzfo zza( FacebookAuthCredential credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), null, credential.token(), null, sessionId );
    }
}
