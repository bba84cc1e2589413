// Stand-in for Firebase Auth's PhoneAuthCredential (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential
{
    final String smsCode;

    PhoneAuthCredential( String verificationId, String smsCode )
    {
        super( PhoneAuthProvider.PROVIDER_ID, verificationId );
        this.smsCode = smsCode;
    }
}
