// Stand-in for Firebase Auth's PhoneAuthProvider (plain: a sign-in service is not rebuilt). It sends
// the code the way a phone would receive it: it logs it. Only that code signs in.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider
{
    public static final String PROVIDER_ID = "phone";

    private static final PhoneAuthProvider sInstance = new PhoneAuthProvider();
    private final Random mRandom = new Random();

    public static class ForceResendingToken
    {
    }

    public abstract static class OnVerificationStateChangedCallbacks
    {
        public abstract void onVerificationCompleted( PhoneAuthCredential credential );

        public abstract void onVerificationFailed( FirebaseException e );

        public void onCodeSent( String verificationId, ForceResendingToken token )
        {
        }

        public void onCodeAutoRetrievalTimeOut( String verificationId )
        {
        }
    }

    public static PhoneAuthProvider getInstance()
    {
        return sInstance;
    }

    public static PhoneAuthCredential getCredential( String verificationId, String smsCode )
    {
        return new PhoneAuthCredential( verificationId, smsCode );
    }

    public void verifyPhoneNumber( String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                   final OnVerificationStateChangedCallbacks callbacks )
    {
        Handler main = new Handler( Looper.getMainLooper() );
        if (phoneNumber == null || !phoneNumber.matches( "\\+[1-9][0-9]{6,14}" ))
        {
            main.post( () -> callbacks.onVerificationFailed( new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect." ) ) );
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format( "%06d", mRandom.nextInt( 1000000 ) );
        FirebaseAuth.getInstance().verifications.put( verificationId, new String[] { phoneNumber, code } );
        Log.i( "PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code + " is your verification code." );
        // Only onCodeSent or onVerificationFailed ever fires, since timeout and unit are ignored;
        // unlike Firebase, this never calls onCodeAutoRetrievalTimeOut and never verifies
        // instantly through onVerificationCompleted.
        main.post( () -> callbacks.onCodeSent( verificationId, new ForceResendingToken() ) );
    }
}
