// Stand-in for Firebase Auth's PlayGamesAuthProvider (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class PlayGamesAuthProvider
{
    public static AuthCredential getCredential( String serverAuthCode )
    {
        return new PlayGamesAuthCredential( serverAuthCode );
    }
}
