/*
 * Listens to the AIR activity wrapper from construction until dispose, but builds its
 * InvitesController only on the first controller() call. Activity results and lifecycle states are
 * therefore passed on only after that call. dispatchEvent sends status events to ActionScript and
 * retries those that fail. dispose removes both listeners and disposes the controller.
 */
package com.elsarix.extension.firebase.invites;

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
import com.elsarix.extension.firebase.invites.controller.InvitesController;

import java.util.HashMap;
import java.util.Map;

/**
 * The native context for the invites extension; it forwards activity results and lifecycle states
 * to the controller, which checks for dynamic links on start and resume and reports invite results.
 */
public class InvitesContext extends FREContext
implements IExtensionContext,
		   ActivityResultCallback,
		   StateChangeCallback
{
	/**
	 * Log tag, taken from the simple class name.
	 */
	public final static String TAG = InvitesContext.class.getSimpleName();
	public final static String VERSION = "1.0";
	public final static String IMPLEMENTATION = "Android";

	/**
	 * A flag set by the function registered as "vV2"; the other function classes read it before
	 * doing any work.
	 */
	public boolean v = false;

	private InvitesController                       _controller		= null;
	private AndroidActivityWrapper 					_aaw			= null;


	public InvitesContext()
	{
		// Both listeners are added here, so the wrapper calls this context even before a
		// controller exists.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}



	@Override
	public void dispose()
	{
		// The null checks and resets make a second dispose call do nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}


	/**
	 * Required by StateChangeCallback; configuration changes are ignored.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
	}


	//--------------------------------------------------------------------------
	//
	//  FUNCTIONS
	//
	//--------------------------------------------------------------------------

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on each call, and its keys are the names ActionScript uses to call
		// each function.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported", new com.elsarix.extension.firebase.invites.functions.IsSupportedFunction() );
		functions.put( "version", new com.elsarix.extension.firebase.invites.functions.VersionFunction() );
		functions.put( "implementation", new com.elsarix.extension.firebase.invites.functions.ImplementationFunction() );
		functions.put( "vV2", new com.elsarix.extension.firebase.invites.functions.VDKFunction() );

		functions.put( "sendInvite", new com.elsarix.extension.firebase.invites.functions.SendInviteFunction() );
		functions.put( "checkForDynamicLinks", new com.elsarix.extension.firebase.invites.functions.CheckForDynamicLinksFunction() );
		functions.put( "createDynamicLink", new com.elsarix.extension.firebase.invites.functions.CreateDynamicLinkFunction() );
		functions.put( "createShortDynamicLink", new com.elsarix.extension.firebase.invites.functions.CreateShortDynamicLinkFunction() );

		return functions;
	}


	//--------------------------------------------------------------------------
	//
	//  CONTROLLER
	//
	//--------------------------------------------------------------------------

	public InvitesController controller()
	{
		if (_controller == null)
		{
			// Created on first use and kept until dispose. A controller() call after dispose
			// creates a fresh one, but the activity listeners are not added again.
			_controller = new InvitesController( this );
		}
		return _controller;
	}


	//--------------------------------------------------------------------------
	//
	//  ANDROID ACTIVITY WRAPPER FUNCTIONALITY
	//
	//--------------------------------------------------------------------------

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Results that arrive before any call to controller() are dropped.
		if (_controller != null)
		{
			_controller.onActivityResult( requestCode, resultCode, data );
		}
	}


	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		// Lifecycle states are only forwarded once a controller exists.
		if (_controller != null)
		{
			switch (state)
			{
				// CREATED is received but leads to no controller call.
				case CREATED:
					break;
				case STARTED:
					_controller.onStart();
					break;
				case RESTARTED:
					_controller.onRestart();
					break;
				case RESUMED:
					_controller.onResume();
					break;
				case PAUSED:
					_controller.onPause();
					break;
				case STOPPED:
					_controller.onStop();
					break;
				case DESTROYED:
					_controller.onDestroy();
					break;
			}
		}
	}


	///////////////////////////////////////////////////////////////////////
	// EVENT DISPATCHING
	///////////////////////////////////////////////////////////////////////

	@Override
	public void dispatchEvent( final String code, final String data )
	{
		try
		{
			// The data string travels in the status event's level field.
			dispatchStatusEventAsync( code, data );
		}
		catch (Exception e)
		{
			// wait a bit and try again!
			Handler handler = new Handler( Looper.getMainLooper() );
			// The retry runs on the main thread after 500 ms and goes through the static
			// InvitesExtension.context, which is the most recently created context and not
			// necessarily this one. If it fails again it schedules another retry, with no limit on
			// attempts.
			handler.postDelayed( new Runnable() {
				@Override
				public void run()
				{
					InvitesExtension.context.dispatchEvent( code, data );
				}
			}, 500 );
		}
	}

}
