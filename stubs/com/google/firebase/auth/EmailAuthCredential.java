// Stand-in for Firebase Auth's EmailAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential
{
    final String password;

    EmailAuthCredential( String email, String password )
    {
        super( EmailAuthProvider.PROVIDER_ID, email );
        this.password = password;
    }

    public String getEmail()
    {
        return token();
    }
}
