// Stand-in for Firebase Auth's PlayGamesAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzfo;

public class PlayGamesAuthCredential extends AuthCredential
{
    PlayGamesAuthCredential( String serverAuthCode )
    {
        super( "playgames.google.com", serverAuthCode );
    }

    public static zzfo zza( PlayGamesAuthCredential credential, String sessionId )
    {
        return new zzfo( credential.getProvider(), null, credential.token(), null, sessionId );
    }
}
