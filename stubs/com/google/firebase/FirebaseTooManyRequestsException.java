// Stand-in for Firebase's FirebaseTooManyRequestsException.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException
{
    public FirebaseTooManyRequestsException( String message )
    {
        super( message );
    }
}
