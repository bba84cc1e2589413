// Stand-in for Firebase Auth's GithubAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class GithubAuthCredential extends AuthCredential
{
    GithubAuthCredential( String token )
    {
        super( "github.com", token );
    }

    public static zzfo zza( GithubAuthCredential credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), null, credential.token(), null, sessionId );
    }
}
