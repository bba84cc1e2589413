// Stand-in for Firebase Auth's GoogleAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential
{
    GoogleAuthCredential( String idToken, String accessToken )
    {
        super( "google.com", idToken != null ? idToken : accessToken );
    }
}
