// Stand-in for Firebase Auth's AuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public abstract class AuthCredential
{
    private final String mProvider;
    private final String mToken;

    AuthCredential( String provider, String token )
    {
        mProvider = provider;
        mToken = token;
    }

    public String getProvider()
    {
        return mProvider;
    }

    /** What identifies the account at the provider; null when the credential lacks it. */
    String token()
    {
        return mToken;
    }
}
