// Stand-in for Firebase Auth's TwitterAuthProvider (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class TwitterAuthProvider
{
    public static final String PROVIDER_ID = "twitter.com";

    public static AuthCredential getCredential( String token, String secret )
    {
        return new TwitterAuthCredential( token, secret );
    }
}
