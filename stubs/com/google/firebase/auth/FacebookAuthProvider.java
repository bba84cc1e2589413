// Stand-in for Firebase Auth's FacebookAuthProvider (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class FacebookAuthProvider
{
    public static AuthCredential getCredential( String accessToken )
    {
        return new FacebookAuthCredential( accessToken );
    }
}
