// Stand-in for Firebase Auth's GithubAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential
{
    GithubAuthCredential( String token )
    {
        super( "github.com", token );
    }
}
