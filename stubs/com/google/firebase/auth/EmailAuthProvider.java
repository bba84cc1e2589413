// Stand-in for Firebase Auth's EmailAuthProvider (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class EmailAuthProvider
{
    public static final String PROVIDER_ID = "password";

    public static AuthCredential getCredential( String email, String password )
    {
        return new EmailAuthCredential( email, password );
    }
}
