// Stand-in for Firebase Auth (plain: a sign-in service is not rebuilt; accounts live in memory). It
// keeps accounts by email and password, anonymous accounts, and one account per provider and token.
// Tasks complete at once; listeners hear each sign-in and sign-out on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth
{
    public interface AuthStateListener
    {
        void onAuthStateChanged( FirebaseAuth auth );
    }

    static final AuthResult RESULT = new AuthResult() {};
    private static FirebaseAuth sInstance;

    private final Map<String, FirebaseUser> mAccounts = new LinkedHashMap<>();
    /** Each phone verification sent: its id, and the number and code. */
    final Map<String, String[]> verifications = new HashMap<>();
    private final List<AuthStateListener> mListeners = new CopyOnWriteArrayList<>();
    private FirebaseUser mCurrentUser;

    public static synchronized FirebaseAuth getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    static <T> Task<T> task( T result, Exception error )
    {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (error == null)
        {
            source.setResult( result );
        }
        else
        {
            source.setException( error );
        }
        return source.getTask();
    }

    public void addAuthStateListener( final AuthStateListener listener )
    {
        mListeners.add( listener );
        new Handler( Looper.getMainLooper() ).post( () -> listener.onAuthStateChanged( this ) );
    }

    public void removeAuthStateListener( AuthStateListener listener )
    {
        mListeners.remove( listener );
    }

    public FirebaseUser getCurrentUser()
    {
        return mCurrentUser;
    }

    private void setCurrentUser( FirebaseUser user )
    {
        mCurrentUser = user;
        for (final AuthStateListener listener : mListeners)
        {
            new Handler( Looper.getMainLooper() ).post( () -> listener.onAuthStateChanged( this ) );
        }
    }

    private Task<AuthResult> signedIn( FirebaseUser user )
    {
        mAccounts.put( user.getUid(), user );
        setCurrentUser( user );
        return task( RESULT, null );
    }

    public void signOut()
    {
        if (mCurrentUser != null)
        {
            setCurrentUser( null );
        }
    }

    void delete( FirebaseUser user )
    {
        mAccounts.remove( user.getUid() );
        if (user == mCurrentUser)
        {
            signOut();
        }
    }

    //  accounts

    Exception emailProblem( String email, FirebaseUser self )
    {
        if (email == null || !email.matches( "[^@\\s]+@[^@\\s]+\\.[^@\\s]+" ))
        {
            return new FirebaseAuthInvalidCredentialsException( "The email address is badly formatted." );
        }
        FirebaseUser owner = byProvider( EmailAuthProvider.PROVIDER_ID, email );
        // Firebase reports an email already in use with FirebaseAuthUserCollisionException; this
        // gives a plain FirebaseException.
        return owner != null && owner != self ? new FirebaseException( "The email address is already in use by another account." ) : null;
    }

    static Exception passwordProblem( String password )
    {
        // Firebase rejects a short password with FirebaseAuthWeakPasswordException; this gives
        // only its parent class.
        return password == null || password.length() < 6
                ? new FirebaseAuthInvalidCredentialsException( "The given password is invalid. Password should be at least 6 characters." ) : null;
    }

    private FirebaseUser byProvider( String providerId, String uid )
    {
        for (FirebaseUser user : mAccounts.values())
        {
            UserInfo info = user.providers.get( providerId );
            if (info != null && info.getUid().equals( uid ))
            {
                return user;
            }
        }
        return null;
    }

    private FirebaseUser newUser( String uid )
    {
        return new FirebaseUser( this, uid == null ? UUID.randomUUID().toString().replace( "-", "" ) : uid );
    }

    /** The account a provider knows the credential's holder by. */
    private String providerUid( AuthCredential credential ) throws FirebaseException
    {
        if (credential.token() == null)
        {
            throw new FirebaseAuthInvalidCredentialsException( "The supplied auth credential is malformed." );
        }
        if (credential instanceof EmailAuthCredential)
        {
            return credential.token();
        }
        if (credential instanceof PhoneAuthCredential)
        {
            String[] sent = verifications.get( credential.token() );
            if (sent == null || !sent[ 1 ].equals( ((PhoneAuthCredential) credential).smsCode ))
            {
                throw new FirebaseAuthInvalidCredentialsException( "The sms verification code used to create the phone auth credential is invalid." );
            }
            return sent[ 0 ];
        }
        return UUID.nameUUIDFromBytes( (credential.getProvider() + " " + credential.token()).getBytes( StandardCharsets.UTF_8 ) ).toString();
    }

    /** The account the credential proves; a provider's first sign-in makes one when create is true. */
    private FirebaseUser account( AuthCredential credential, boolean create ) throws FirebaseException
    {
        String uid = providerUid( credential );
        FirebaseUser user = byProvider( credential.getProvider(), uid );
        if (credential instanceof EmailAuthCredential)
        {
            if (user == null)
            {
                // Firebase fails an unknown email with FirebaseAuthInvalidUserException; this
                // throws a plain FirebaseException.
                throw new FirebaseException( "There is no user record corresponding to this identifier." );
            }
            if (!Objects.equals( user.password, ((EmailAuthCredential) credential).password ))
            {
                throw new FirebaseAuthInvalidCredentialsException( "The password is invalid." );
            }
        }
        else if (user == null && create)
        {
            user = newUser( null );
            user.link( credential.getProvider(), uid );
            user.phoneNumber = credential instanceof PhoneAuthCredential ? uid : null;
        }
        return user;
    }

    Exception reauthenticate( FirebaseUser user, AuthCredential credential )
    {
        try
        {
            return account( credential, false ) == user ? null
                    : new FirebaseAuthInvalidCredentialsException( "The supplied credentials do not correspond to this user." );
        }
        catch (FirebaseException e)
        {
            return e;
        }
    }

    Task<AuthResult> link( FirebaseUser user, AuthCredential credential )
    {
        try
        {
            if (user.providers.containsKey( credential.getProvider() ))
            {
                throw new FirebaseException( "User has already been linked to the given provider." );
            }
            String uid = providerUid( credential );
            Exception problem;
            if (credential instanceof EmailAuthCredential)
            {
                problem = emailProblem( uid, user );
                problem = problem == null ? passwordProblem( ((EmailAuthCredential) credential).password ) : problem;
            }
            else
            {
                problem = byProvider( credential.getProvider(), uid ) == null ? null
                        : new FirebaseException( "This credential is already associated with a different user account." );
            }
            if (problem != null)
            {
                return task( null, problem );
            }
            user.link( credential.getProvider(), uid );
            if (credential instanceof EmailAuthCredential)
            {
                user.email = uid;
                user.password = ((EmailAuthCredential) credential).password;
            }
            user.phoneNumber = credential instanceof PhoneAuthCredential ? uid : user.phoneNumber;
            return task( RESULT, null );
        }
        catch (FirebaseException e)
        {
            return task( null, e );
        }
    }

    //  sign-in

    public Task<AuthResult> createUserWithEmailAndPassword( String email, String password )
    {
        Exception problem = emailProblem( email, null );
        problem = problem == null ? passwordProblem( password ) : problem;
        if (problem != null)
        {
            return task( null, problem );
        }
        FirebaseUser user = newUser( null );
        user.link( EmailAuthProvider.PROVIDER_ID, email );
        user.email = email;
        user.password = password;
        return signedIn( user );
    }

    public Task<AuthResult> signInWithEmailAndPassword( String email, String password )
    {
        return signInWithCredential( EmailAuthProvider.getCredential( email, password ) );
    }

    /**
     * Firebase returns the anonymous user already signed in; this makes a new account on every
     * call.
     */
    public Task<AuthResult> signInAnonymously()
    {
        FirebaseUser user = newUser( null );
        user.anonymous = true;
        return signedIn( user );
    }

    public Task<AuthResult> signInWithCredential( AuthCredential credential )
    {
        try
        {
            return signedIn( account( credential, true ) );
        }
        catch (FirebaseException e)
        {
            return task( null, e );
        }
    }

    /** A custom token is a JWT whose payload names the uid. */
    public Task<AuthResult> signInWithCustomToken( String token )
    {
        String uid = null;
        try
        {
            // Only the payload's uid is read and the signature is never checked, whereas Firebase
            // verifies a custom token on its servers and rejects a badly signed one.
            String[] parts = token.split( "\\." );
            if (parts.length == 3)
            {
                uid = new JSONObject( new String( Base64.decode( parts[ 1 ], Base64.URL_SAFE ), StandardCharsets.UTF_8 ) ).optString( "uid", null );
            }
        }
        catch (Exception e)
        {
            uid = null;
        }
        if (uid == null)
        {
            return task( null, new FirebaseAuthInvalidCredentialsException( "The custom token format is incorrect." ) );
        }
        FirebaseUser user = mAccounts.get( uid );
        return signedIn( user != null ? user : newUser( uid ) );
    }

    public Task<Void> sendPasswordResetEmail( String email )
    {
        if (byProvider( EmailAuthProvider.PROVIDER_ID, email ) == null)
        {
            return task( null, new FirebaseException( "There is no user record corresponding to this identifier." ) );
        }
        // This only logs the address; Firebase sends the reset email.
        Log.i( "FirebaseAuth", "Password reset email sent to " + email );
        return task( null, null );
    }
}
