/*
 * Runs operations on the currently signed-in Firebase user and reports each result as an event
 * through the extension context. Each action method first checks that a user is signed in; if not,
 * it returns false and dispatches nothing. Otherwise it starts the asynchronous Firebase call and
 * returns true immediately. On completion it logs any failure and dispatches a "user:...:complete"
 * event whose payload FirebaseUserEvent builds from the task. No user reference is kept: each call
 * reads the current user fresh from FirebaseAuth, so it acts on whoever is signed in at call time.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.auth.AuthExtension;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

@SuppressWarnings({"UnusedParameters"})
public class FirebaseUserController
{
	public static final String TAG = "FirebaseUserController";
	
	
	private IExtensionContext _extContext;
	
	private FirebaseAuth _auth;

	



	public FirebaseUserController( IExtensionContext extContext )
	{
		_extContext = extContext;
		// The no-argument getInstance() gives the same default-app instance FirebaseAuthController
		// uses, so both see one signed-in user.
		_auth = FirebaseAuth.getInstance();
	}
	
	
	////////////////////////////////
	//
	// Methods
	//


	public boolean isAnonymous()
	{
		boolean isAnon = false;
		// Returns false both when no one is signed in and when the user is not anonymous, so
		// callers cannot tell those two cases apart from this result.
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			isAnon = _auth.getCurrentUser().isAnonymous();
		}
		return isAnon;
	}

	
	// With forceRefresh true Firebase fetches a new ID token even if the cached one is still
	// valid; with false it may return the cached token. The event name is user:getToken:complete,
	// which differs from the method name.
	public boolean getIdToken(boolean forceRefresh)
	{
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser().getIdToken( forceRefresh )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<GetTokenResult>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<GetTokenResult> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "getIdToken():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "getIdToken", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:getToken:complete",
								 FirebaseUserEvent.formatGetTokenResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}



	// Firebase can reject this when the last sign-in is not recent; the failure comes back in the
	// event, and calling reauthenticate first lets a retry succeed.
	public boolean updateEmail( String email )
	{
		LogUtil.d( AuthExtension.ID, TAG, "updateEmail( %s )", email );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .updateEmail( email )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "updateEmail():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "updateEmail", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:updateEmail:complete",
								 FirebaseUserEvent.formatResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}


	public boolean updatePassword( String password )
	{
		// The new password is masked in the log the same way sign-in passwords are.
		LogUtil.d( AuthExtension.ID, TAG, "updatePassword( %s )", "XXXXXXXX" );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .updatePassword( password )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "updatePassword():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "updatePassword", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:updatePassword:complete",
								 FirebaseUserEvent.formatResultForEvent( task ) );
					 }
				 } );
			return true;
		}
		return false;
	}



	// The caller builds the change request; only the fields set on it are changed on the profile.
	public boolean updateProfile( UserProfileChangeRequest userProfileChangeRequest )
	{
		LogUtil.d( AuthExtension.ID, TAG, "updateProfile()" );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .updateProfile( userProfileChangeRequest )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "updateProfile():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "updateProfile", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:updateProfile:complete",
								 FirebaseUserEvent.formatResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}

	
	
	
	public boolean sendEmailVerification()
	{
		LogUtil.d( AuthExtension.ID, TAG, "sendEmailVerification()" );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .sendEmailVerification()
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "sendEmailVerification():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "sendEmailVerification", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:sendEmailVerification:complete",
								 FirebaseUserEvent.formatResultForEvent( task ) );
					 }
				 } );
			return true;
		}
		return false;
	}
	
	
	
	// A successful delete also ends the session, so a registered FirebaseAuthController will
	// additionally report user:signout.
	public boolean deleteUser()
	{
		LogUtil.d( AuthExtension.ID, TAG, "deleteUser()" );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .delete()
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "deleteUser():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "deleteUser", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:deleteUser:complete",
								 FirebaseUserEvent.formatResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}



	public boolean reauthenticate(AuthCredential credential)
	{
		// getProvider() runs before the signed-in check, so a credential must be non-null even
		// when this call will return false.
		LogUtil.d( AuthExtension.ID, TAG, "reauthenticate( %s )", credential.getProvider() );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
				 .reauthenticate( credential )
				 .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
				 {
					 @Override
					 public void onComplete(@NonNull Task<Void> task)
					 {
						 LogUtil.d( AuthExtension.ID, TAG, "reauthenticate():onComplete():" + task.isSuccessful() );
						 if ( !task.isSuccessful() )
						 {
							 Log.w( TAG, "reauthenticate", task.getException() );
						 }

						 _extContext.dispatchEvent( "user:reauthenticate:complete",
								 FirebaseUserEvent.formatResultForEvent( task )
						 );
					 }
				 } );
			return true;
		}
		return false;
	}



	public boolean linkWithCredential( AuthCredential credential )
	{
		LogUtil.d( AuthExtension.ID, TAG, "linkWithCredential( %s )", credential.getProvider() );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			// Compares the exact class, not instanceof, so only a plain EmailAuthCredential gets
			// the extra logging; the email is logged and the password masked.
			if ( credential.getClass() == EmailAuthCredential.class )
			{
				EmailAuthCredential emailCredential = (EmailAuthCredential)credential;
				LogUtil.d( AuthExtension.ID, TAG, "email    = %s", emailCredential.getEmail() );
				LogUtil.d( AuthExtension.ID, TAG, "password = %s", "XXXXXXXX" );
			}

			_auth.getCurrentUser()
					.linkWithCredential( credential )
					.addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete(@NonNull Task<AuthResult> task)
						{
							LogUtil.d( AuthExtension.ID, TAG, "linkWithCredential():onComplete():" + task.isSuccessful() );
							if ( !task.isSuccessful() )
							{
								Log.w( TAG, "linkWithCredential", task.getException() );
							}

							// Linking yields an AuthResult holding the updated user, so the
							// auth-result formatter is used instead of the plain one the Void
							// tasks use.
							_extContext.dispatchEvent( "user:linkWithCredential:complete",
									FirebaseUserEvent.formatAuthResultForEvent( task )
							);
						}
					} );
			return true;
		}
		return false;
	}

	
	
	// provider is the provider id of a sign-in method already linked to the user; unlinking one
	// the user does not have fails, and that failure comes back in the event.
	public boolean unlink(String provider)
	{
		LogUtil.d( AuthExtension.ID, TAG, "unlink( %s )", provider );
		if ( _auth != null && _auth.getCurrentUser() != null )
		{
			_auth.getCurrentUser()
					.unlink( provider )
					.addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete(@NonNull Task<AuthResult> task)
						{
							LogUtil.d( AuthExtension.ID, TAG, "unlink():onComplete():" + task.isSuccessful() );
							if ( !task.isSuccessful() )
							{
								Log.w( TAG, "unlink", task.getException() );
							}

							_extContext.dispatchEvent( "user:unlink:complete",
									FirebaseUserEvent.formatAuthResultForEvent( task )
							);
						}
					} );
			return true;
		}
		return false;
	}
}
