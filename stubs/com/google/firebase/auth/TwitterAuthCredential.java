// Stand-in for Firebase Auth's TwitterAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class TwitterAuthCredential extends AuthCredential
{
    TwitterAuthCredential( String token, String secret )
    {
        super( "twitter.com", token );
    }
}
