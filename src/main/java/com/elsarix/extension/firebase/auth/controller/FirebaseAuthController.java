/*
 * Bridges Firebase Authentication to the extension's event channel: each action method starts an
 * asynchronous Firebase request and returns at once, and the outcome arrives later as a named
 * event dispatched through the shared IExtensionContext. Completion listeners are bound to the
 * context's activity, and FirebaseAuthEvent turns each finished task into the event payload. The
 * constructor registers the controller as an auth-state listener, so sign-in and sign-out raise
 * their own events until dispose() unregisters it. Per-user operations go through user(), which
 * creates one FirebaseUserController on first use and reuses it after that.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.auth.AuthExtension;
import com.elsarix.extension.firebase.auth.events.FirebaseAuthEvent;
import com.elsarix.extension.firebase.invites.utils.ErrorUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class FirebaseAuthController
		extends ActivityStateListener
		implements FirebaseAuth.AuthStateListener
{
	private final static String TAG = "FirebaseAuthController";

	/**
	 * Serves two roles: it supplies the activity that completion listeners are bound to, and it
	 * dispatches every result event.
	 */
	private IExtensionContext _extContext;
	
	private FirebaseAuth _auth;

	/**
	 * Stays null until user() is first called.
	 */
	private FirebaseUserController _user = null;


	
	public FirebaseAuthController( IExtensionContext extContext )
	{
		_extContext = extContext;
		// getInstance() returns the shared instance for the default Firebase app, so sign-in state
		// here is the same state every other caller sees.
		_auth = FirebaseAuth.getInstance();
		// Registering here means events start flowing as soon as the controller exists; dispose()
		// is the only place that undoes it.
		_auth.addAuthStateListener( this );
	}
	

	/**
	 * Call this when the controller is no longer needed, otherwise the auth instance keeps a
	 * reference to it and keeps dispatching state events.
	 */
	public void dispose()
	{
		if ( _auth != null )
		{
			_auth.removeAuthStateListener( this );
		}
	}


	////////////////////////////////
	//
	// Methods
	//
	
	public boolean isSignedIn()
	{
		// A null auth instance reads as signed out rather than throwing.
		boolean signedIn = false;
		if ( _auth != null )
		{
			signedIn = ( _auth.getCurrentUser() != null );
		}
		return signedIn;
	}
	
	
	public FirebaseUser getCurrentUser()
	{
		LogUtil.d( AuthExtension.ID, TAG, "getCurrentUser()" );
		if (_auth != null)
		{
			return _auth.getCurrentUser();
		}
		return null;
	}
	
	
	
	/**
	 * Returns true once sign-out is requested, and any exception is swallowed and reported as
	 * false; the resulting state change is reported separately by onAuthStateChanged.
	 */
	public boolean signOut()
	{
		try
		{
			if ( _auth != null )
			{
				_auth.signOut();
				return true;
			}
		}
		catch ( Exception ignore )
		{
		}
		return false;
	}

	
	
	/**
	 * Returns true as soon as the request is issued, not when the account exists; false only when
	 * there is no auth instance, and in that case no event follows.
	 */
	public boolean createUserWithEmailAndPassword(final String email, final String password)
	{
		// The password is replaced by a fixed mask so it never reaches the log, while the email is
		// logged as given.
		LogUtil.d( AuthExtension.ID, TAG, "createUserWithEmailAndPassword( %s, %s )", email, "XXXXXXXX" );
		if ( _auth != null )
		{
			_auth.createUserWithEmailAndPassword( email, password )
					.addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete(@NonNull Task<AuthResult> task)
						{
							LogUtil.d( AuthExtension.ID, TAG, "createUserWithEmailAndPassword():onComplete: %s", task.isSuccessful() ? "true" : "false" );
							if ( !task.isSuccessful() )
							{
								Log.w( TAG, "createUserWithEmailAndPassword", task.getException() );
							}

							// Dispatched on both success and failure; the payload built from the
							// task carries which one it was.
							_extContext.dispatchEvent( "auth:createUserWithEmailAndPassword:complete",
									FirebaseAuthEvent.formatAuthResultForEvent( task )
							);
						}
					} );
			return true;
		}
		return false;
	}
	
	
	public boolean signInWithEmailAndPassword(String email, String password)
	{
		LogUtil.d( AuthExtension.ID, TAG, "signInWithEmailAndPassword( %s, %s )", email, "XXXXXXXX" );
		if ( _auth != null )
		{
			_auth.signInWithEmailAndPassword( email, password )
					.addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete(@NonNull Task<AuthResult> task)
						{
							LogUtil.d( AuthExtension.ID, TAG, "signInWithEmailAndPassword():onComplete:" + task.isSuccessful() );
							if ( !task.isSuccessful() )
							{
								Log.w( TAG, "signInWithEmailAndPassword", task.getException() );
							}

							_extContext.dispatchEvent( "auth:signInWithEmailAndPassword:complete",
									FirebaseAuthEvent.formatAuthResultForEvent( task )
							);
						}
					} );
			return true;
		}
		return false;
	}
	
	
	public boolean sendPasswordResetEmail(String email)
	{
		LogUtil.d( AuthExtension.ID, TAG, "sendPasswordResetEmail( %s )", email );
		if ( _auth != null )
		{
			_auth.sendPasswordResetEmail( email )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "sendPasswordResetEmail():onComplete:" + task.isSuccessful() );

						 // The task carries no user, so the plain result formatter is used instead
						 // of the auth-result one.
						 _extContext.dispatchEvent( "auth:sendPasswordResetEmail:complete",
								 FirebaseAuthEvent.formatResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}
	
	
	
	public boolean signInAnonymously()
	{
		LogUtil.d( AuthExtension.ID, TAG, "signInAnonymously()" );
		if ( _auth != null )
		{
			// A successful sign-in also fires onAuthStateChanged, so listeners can receive
			// user:signin as well as this completion event.
			_auth.signInAnonymously()
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<AuthResult> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "signInAnonymously():onComplete:" + task.isSuccessful() );

						 _extContext.dispatchEvent( "auth:signInAnonymously:complete",
								 FirebaseAuthEvent.formatAuthResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}
	
	
	
	public boolean signInWithCredential(AuthCredential credential)
	{
		LogUtil.d( AuthExtension.ID, TAG, "signInWithCredential()" );
		if ( _auth != null )
		{
			_auth.signInWithCredential( credential )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<AuthResult> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "signInWithCredential():onComplete:" + task.isSuccessful() );

						 _extContext.dispatchEvent( "auth:signInWithCredential:complete",
								 FirebaseAuthEvent.formatAuthResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}
	
	
	/**
	 * Results arrive on up to three paths: a codeSent event with the verification id, a failed
	 * event with an error object, or an automatic sign-in via signInWithCredential; e.g.
	 * timeoutSeconds 60 gives a 60-second window for automatic code retrieval.
	 */
	public boolean verifyPhoneNumber( String phoneNumber, int timeoutSeconds )
	{
		LogUtil.d( AuthExtension.ID, TAG, "verifyPhoneNumber( %s, %d )", phoneNumber, timeoutSeconds );
		if ( _auth != null )
		{
			PhoneAuthProvider phoneAuthProvider = PhoneAuthProvider.getInstance();
			PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
			{
				
				@Override
				public void onVerificationCompleted( PhoneAuthCredential phoneAuthCredential )
				{
					LogUtil.d( AuthExtension.ID, TAG, "verifyPhoneNumber():onVerificationCompleted()" );
					// Automatic verification skips code entry and signs in directly, so its
					// outcome appears as auth:signInWithCredential:complete, not as a
					// verifyPhoneNumber event.
					signInWithCredential( phoneAuthCredential );
				}
				
				@Override
				public void onVerificationFailed( FirebaseException e )
				{
					LogUtil.d( AuthExtension.ID, TAG, "verifyPhoneNumber():onVerificationFailed(): %s", e.getMessage() );
					if ( e instanceof FirebaseAuthInvalidCredentialsException )
					{
					}
					else if ( e instanceof FirebaseTooManyRequestsException )
					{
					}
					
					// Payload: success false, the exception message, an empty verification id, and
					// the error converted to an object.
					_extContext.dispatchEvent( "auth:verifyPhoneNumber:failed",
							FirebaseAuthEvent.formatForEvent( false, e.getMessage(), "", ErrorUtils.exceptionToErrorObject( e ) )
					);
				}
				
				@Override
				public void onCodeAutoRetrievalTimeOut( String s )
				{
					// Only logs; callers get no event when the auto-retrieval window ends.
					LogUtil.d( AuthExtension.ID, TAG, "verifyPhoneNumber():onCodeAutoRetrievalTimeOut()" );
				}
				
				@Override
				public void onCodeSent(String verificationId,
									   PhoneAuthProvider.ForceResendingToken token)
				{
					LogUtil.d( AuthExtension.ID, TAG, "verifyPhoneNumber():onCodeSent()" );
					// The verificationId is what the caller later combines with the SMS code to
					// build a PhoneAuthCredential for signInWithCredential.
					_extContext.dispatchEvent( "auth:verifyPhoneNumber:codeSent",
							FirebaseAuthEvent.formatForEvent( true, "", verificationId, null )
					);
				}
				
			};
			
			phoneAuthProvider.verifyPhoneNumber(
					phoneNumber,
					timeoutSeconds,
					TimeUnit.SECONDS,
					_extContext.getActivity(),
					callbacks
			);
			
			return true;
		}
		return false;
	}

	
	/**
	 * The token is masked in the log, like the passwords.
	 */
	public boolean signInWithCustomToken(String token )
	{
		LogUtil.d( AuthExtension.ID, TAG, "signInWithCustomToken( %s )", "XXXXXXXX" );
		if ( _auth != null )
		{
			_auth.signInWithCustomToken( token )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<AuthResult> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "signInWithCustomToken():onComplete:" + task.isSuccessful() );

						 _extContext.dispatchEvent( "auth:signInWithCustomToken:complete",
								 FirebaseAuthEvent.formatAuthResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}

	
	
	////////////////////////////////
	//
	// Listeners
	//
	
	@Override
	public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth)
	{
		// The generic event fires on every change, before the specific signin or signout event;
		// Firebase also calls this once right after the listener is added, reporting the current
		// state.
		_extContext.dispatchEvent( "auth:authstate:changed", "" );
		if ( firebaseAuth.getCurrentUser() != null )
		{
			LogUtil.d( AuthExtension.ID, TAG, "onAuthStateChanged(): signed in" );
			_extContext.dispatchEvent( "user:signin", "" );
		}
		else
		{
			LogUtil.d( AuthExtension.ID, TAG, "onAuthStateChanged(): signed out" );
			_extContext.dispatchEvent( "user:signout", "" );
		}
	}
	
	
	
	////////////////////////////////
	//
	// Getters / Setters
	//
	
	
	public FirebaseUserController user()
	{
		// The user controller fetches its own FirebaseAuth instance rather than receiving _auth.
		if ( _user == null )
		{
			_user = new FirebaseUserController( _extContext );
		}
		return _user;
	}
	
}
