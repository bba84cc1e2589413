/*
 * Context for the auth extension: getFunctions maps ActionScript call names to function objects,
 * and controller() lazily creates one FirebaseAuthController per context. Activity results and
 * lifecycle changes from the AIR activity wrapper are forwarded to that controller only once it
 * exists. The constructor registers this object as a listener with the wrapper, and dispose
 * unregisters it and disposes the controller, so dispose must run for those registrations to be
 * dropped. dispatchEvent sends status events to ActionScript and, if sending throws, retries later
 * through the static AuthExtension.context.
 */
package com.elsarix.extension.firebase.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.controller.FirebaseAuthController;
import com.elsarix.extension.firebase.auth.functions.CreateUserWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.GetCurrentUserFunction;
import com.elsarix.extension.firebase.auth.functions.ImplementationFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignedInFunction;
import com.elsarix.extension.firebase.auth.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.auth.functions.SendPasswordResetEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SignInAnonymouslyFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCustomTokenFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.SignOutFunction;
import com.elsarix.extension.firebase.auth.functions.VDKFunction;
import com.elsarix.extension.firebase.auth.functions.VerifyPhoneNumberFunction;
import com.elsarix.extension.firebase.auth.functions.VersionFunction;
import com.elsarix.extension.firebase.auth.functions.user.DeleteUserFunction;
import com.elsarix.extension.firebase.auth.functions.user.GetIdTokenFunction;
import com.elsarix.extension.firebase.auth.functions.user.IsAnonymousFunction;
import com.elsarix.extension.firebase.auth.functions.user.LinkWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.user.ReauthenticateFunction;
import com.elsarix.extension.firebase.auth.functions.user.SendEmailVerificationFunction;
import com.elsarix.extension.firebase.auth.functions.user.UnlinkFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateEmailFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdatePasswordFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateProfileFunction;

import java.util.HashMap;
import java.util.Map;

public class AuthContext extends FREContext implements IExtensionContext, 
	ActivityResultCallback, 
	StateChangeCallback
{

    public final static String TAG = "AuthContext";
    public final static String IMPLEMENTATION = "Android";
    public final static String VERSION = "1.0";

    public boolean v = true;


    /**
     * Created on the first call to controller() and released in dispose; while it is null,
     * activity results and state changes are dropped.
     */
    private FirebaseAuthController _controller = null;
    /**
     * Held so dispose can remove the same listeners the constructor added; it is nulled afterwards
     * so a second dispose skips that step.
     */
    private AndroidActivityWrapper _aaw = null;


    public AuthContext()
    {
        super();
        _controller = null;

        // Registering here means results and state changes reach this context from creation on,
        // even before a controller exists, in which case they are ignored.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    /**
     * Called when the application requests to dispose the context.
     */
    @Override
    public void dispose()
    {
        // Both null checks let dispose run more than once without repeating listener removal or
        // controller disposal.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        if (_controller != null)
        {
            // The controller is disposed and dropped, so a later controller() call would build a
            // fresh one.
            _controller.dispose();
            _controller = null;
        }
    }


    /**
     * Return a list of all the functions from the context
     * Each function is given a name by which it can be called from ActionScript.
     *
     * @return A Map of FREFunction implementations
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map and new function instances are built on every call; the keys are the names
        // ActionScript calls, so renaming one breaks the matching call on that side.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        // General

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );
        // Registered under the short name vV2, which ActionScript must use exactly.
        functionMap.put( "vV2", new VDKFunction() );


        // Auth

        functionMap.put( "isSignedIn", new IsSignedInFunction() );
        functionMap.put( "getCurrentUser", new GetCurrentUserFunction() );

        functionMap.put( "signOut", new SignOutFunction() );
        functionMap.put( "createUserWithEmailAndPassword", new CreateUserWithEmailAndPasswordFunction() );
        functionMap.put( "signInWithEmailAndPassword", new SignInWithEmailAndPasswordFunction() );
        functionMap.put( "sendPasswordResetEmail", new SendPasswordResetEmailFunction() );

        functionMap.put( "signInAnonymously", new SignInAnonymouslyFunction() );
        functionMap.put( "signInWithCredential", new SignInWithCredentialFunction() );
        functionMap.put( "verifyPhoneNumber", new VerifyPhoneNumberFunction() );
        functionMap.put( "signInWithCustomToken", new SignInWithCustomTokenFunction() );

        // FirebaseUser

        functionMap.put( "user_isAnonymous", new IsAnonymousFunction() );
        // Functions acting on the current user carry a user_ prefix; note that user_getToken maps
        // to GetIdTokenFunction.
        functionMap.put( "user_getToken", new GetIdTokenFunction() );
        functionMap.put( "user_updateEmail", new UpdateEmailFunction() );
        functionMap.put( "user_updatePassword", new UpdatePasswordFunction() );
        functionMap.put( "user_updateProfile", new UpdateProfileFunction() );
        functionMap.put( "user_sendEmailVerification", new SendEmailVerificationFunction() );
        functionMap.put( "user_deleteUser", new DeleteUserFunction() );
        functionMap.put( "user_reauthenticate", new ReauthenticateFunction() );
        functionMap.put( "user_linkWithCredential", new LinkWithCredentialFunction() );
        functionMap.put( "user_unlink", new UnlinkFunction() );

        return functionMap;
    }


    /**
     * Builds the controller on first use, passing this context, and returns that same instance
     * until dispose clears it.
     */
    public FirebaseAuthController controller()
    {
        if (_controller == null)
        {
            _controller = new FirebaseAuthController( this );
        }
        return _controller;
    }


    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  ACTIVITY CALLBACKS
    ///
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results arriving before controller() has ever been called are discarded rather than
        // queued.
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }


    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        if (_controller != null)
        {
            // Each lifecycle state maps to the controller method of the same name; CREATED, and
            // any state not listed here, does nothing.
            switch (state)
            {
                case CREATED:
                    break;
                case STARTED:
                    _controller.onStart();
                    break;
                case STOPPED:
                    _controller.onStop();
                    break;
                case PAUSED:
                    _controller.onPause();
                    break;

                case RESTARTED:
                    _controller.onRestart();
                    break;
                case DESTROYED:
                    _controller.onDestroy();
                    break;
                case RESUMED:
                    _controller.onResume();
                    break;
            }
        }
    }


    @Override
    public void dispatchEvent( final String code, final String data )
    {
        try
        {
            // Sends the code and data as a status event that the runtime delivers to ActionScript
            // asynchronously.
            dispatchStatusEventAsync( code, data );
        }
        catch (Exception e)
        {
            // On failure the event is posted to the main thread after 500 ms and re-sent through
            // AuthExtension.context rather than through this instance.
            Handler handler = new Handler( Looper.getMainLooper() );
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    AuthExtension.context.dispatchEvent( code, data );
                }
            }, 500 );
        }
    }


    /**
     * Configuration changes are received through the callback interface but not acted on.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
    }

}
