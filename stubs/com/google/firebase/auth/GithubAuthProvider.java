// Stand-in for Firebase Auth's GithubAuthProvider (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class GithubAuthProvider
{
    public static AuthCredential getCredential( String token )
    {
        return new GithubAuthCredential( token );
    }
}
