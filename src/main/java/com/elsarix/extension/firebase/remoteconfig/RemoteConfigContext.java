/*
 * Holds the function table for the remote config extension and a RemoteConfigController that is
 * built on the first controller() call and disposed with the context. Events go out through
 * dispatchEvent, which later retries a failed dispatch through the static
 * RemoteConfigExtension.context. Unlike the invites context, it registers no activity listeners.
 */
package com.elsarix.extension.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.remoteconfig.controller.RemoteConfigController;

import java.util.HashMap;
import java.util.Map;

/**
 * The native context for the remote config extension.
 */
public class RemoteConfigContext extends FREContext
implements IExtensionContext
{
	/**
	 * Log tag, taken from the simple class name.
	 */
	public final static String TAG = RemoteConfigContext.class.getSimpleName();
	public final static String VERSION = "1.0";
	public final static String IMPLEMENTATION = "Android";

	/**
	 * A flag set by the function registered as "vV2"; the other function classes read it before
	 * doing any work.
	 */
	public boolean v = false;

	/**
	 * Null until the first controller() call, and again after dispose.
	 */
	private RemoteConfigController _controller = null;


	@Override
	public void dispose()
	{
		// The check makes dispose do nothing when no controller was created, or on a second call.
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}


	//--------------------------------------------------------------------------
	//
	//  FUNCTIONS
	//
	//--------------------------------------------------------------------------

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Built fresh on each call; keys are the names ActionScript calls, for example "getInt"
		// maps to GetIntFunction.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported", new com.elsarix.extension.firebase.remoteconfig.functions.IsSupportedFunction() );
		functions.put( "version", new com.elsarix.extension.firebase.remoteconfig.functions.VersionFunction() );
		functions.put( "implementation", new com.elsarix.extension.firebase.remoteconfig.functions.ImplementationFunction() );
		functions.put( "vV2", new com.elsarix.extension.firebase.remoteconfig.functions.VDKFunction() );

		functions.put( "setDeveloperModeEnabled", new com.elsarix.extension.firebase.remoteconfig.functions.SetDeveloperModeEnabledFunction() );
		functions.put( "setDefaults", new com.elsarix.extension.firebase.remoteconfig.functions.SetDefaultsFunction() );
		functions.put( "fetch", new com.elsarix.extension.firebase.remoteconfig.functions.FetchFunction() );
		functions.put( "getInfo", new com.elsarix.extension.firebase.remoteconfig.functions.GetInfoFunction() );

		functions.put( "getKeysByPrefix", new com.elsarix.extension.firebase.remoteconfig.functions.GetKeysByPrefixFunction() );
		functions.put( "getBoolean", new com.elsarix.extension.firebase.remoteconfig.functions.GetBooleanFunction() );
		functions.put( "getString", new com.elsarix.extension.firebase.remoteconfig.functions.GetStringFunction() );
		functions.put( "getDouble", new com.elsarix.extension.firebase.remoteconfig.functions.GetDoubleFunction() );
		functions.put( "getInt", new com.elsarix.extension.firebase.remoteconfig.functions.GetIntFunction() );
		functions.put( "getByteArray", new com.elsarix.extension.firebase.remoteconfig.functions.GetByteArrayFunction() );

		return functions;
	}


	//--------------------------------------------------------------------------
	//
	//  CONTROLLER
	//
	//--------------------------------------------------------------------------

	public RemoteConfigController controller()
	{
		if (_controller == null)
		{
			// Built lazily with this context as its argument; after dispose, the next call creates
			// a new controller.
			_controller = new RemoteConfigController( this );
		}
		return _controller;
	}


	///////////////////////////////////////////////////////////////////////
	// EVENT DISPATCHING
	///////////////////////////////////////////////////////////////////////

	@Override
	public void dispatchEvent( final String code, final String data )
	{
		try
		{
			// The data string is sent as the level of the status event.
			dispatchStatusEventAsync( code, data );
		}
		catch (Exception e)
		{
			// wait a bit and try again!
			Handler handler = new Handler( Looper.getMainLooper() );
			// The retry runs on the main looper after 500 ms through
			// RemoteConfigExtension.context, which may be a later context than this one. Each
			// failing retry schedules another, with no cap.
			handler.postDelayed( new Runnable() {
				@Override
				public void run()
				{
					RemoteConfigExtension.context.dispatchEvent( code, data );
				}
			}, 500 );
		}
	}

}
