// Stand-in for Firebase Auth's FacebookAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential
{
    FacebookAuthCredential( String accessToken )
    {
        super( "facebook.com", accessToken );
    }
}
