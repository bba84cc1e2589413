/*
 * Native context for the database extension. It registers with the AIR activity wrapper when
 * constructed and exposes the map of native functions. It creates a single DatabaseController on
 * demand and forwards activity results and lifecycle changes to it. Events go back to the runtime
 * as status events. Callbacks reach the controller only after controller() has been called once,
 * because each forwarding method checks for null first. dispose removes the two listeners the
 * constructor added. A dispatch that throws is retried later through the static context held by
 * DatabaseExtension.
 */
package com.elsarix.extension.firebase.database;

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
import com.elsarix.extension.firebase.database.controller.DatabaseController;

import java.util.HashMap;
import java.util.Map;

public class DatabaseContext extends FREContext
implements IExtensionContext,
		   ActivityResultCallback,
		   StateChangeCallback
{
	/**
	 * Simple class name, kept as a constant for use as a tag.
	 */
	public final static String TAG = DatabaseContext.class.getSimpleName();
	public final static String VERSION = "1.0";
	public final static String IMPLEMENTATION = "Android";

	/**
	 * Public flag that starts false; this class neither sets nor reads it.
	 */
	public boolean v = false;

	/**
	 * Null until the first controller() call, then kept for the life of the context; the callbacks
	 * below test it for null.
	 */
	private DatabaseController                      _controller		= null;
	/**
	 * Kept so dispose can unregister from the same wrapper the constructor registered with.
	 */
	private AndroidActivityWrapper 					_aaw			= null;


	@SuppressWarnings( "deprecation" )
	public DatabaseContext()
	{
		// Registering here means activity results and state changes are delivered from the moment
		// the context exists; both registrations are undone in dispose.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}



	@Override
	public void dispose()
	{
		// The null check and the reset below make a second dispose call do nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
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
		// A new map is built on every call. Each key is the name the ActionScript side passes to
		// invoke a function, so renaming a key breaks the matching call there.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported", new com.elsarix.extension.firebase.database.functions.IsSupportedFunction() );
		functions.put( "version", new com.elsarix.extension.firebase.database.functions.VersionFunction() );
		functions.put( "implementation", new com.elsarix.extension.firebase.database.functions.ImplementationFunction() );
		functions.put( "vV2", new com.elsarix.extension.firebase.database.functions.VDKFunction() );

		functions.put( "setPersistenceEnabled", new com.elsarix.extension.firebase.database.functions.SetPersistenceEnabledFunction() );
		functions.put( "getSdkVersion", new com.elsarix.extension.firebase.database.functions.GetSdkVersionFunction() );
		functions.put( "goOnline", new com.elsarix.extension.firebase.database.functions.GoOnlineFunction() );
		functions.put( "goOffline", new com.elsarix.extension.firebase.database.functions.GoOfflineFunction() );
		functions.put( "purgeOutstandingWrites", new com.elsarix.extension.firebase.database.functions.PurgeOutstandingWritesFunction() );

		// Keys are grouped by prefix: databaseReference_ for reference operations,
		// databaseReference_onDisconnect_ for disconnect operations, and query_ for query
		// operations.
		functions.put( "getReference", new com.elsarix.extension.firebase.database.functions.GetReferenceFunction() );
		functions.put( "getReferenceFromUrl", new com.elsarix.extension.firebase.database.functions.GetReferenceFromUrlFunction() );

		functions.put( "databaseReference_dispose", new com.elsarix.extension.firebase.database.functions.databasereference.DisposeFunction() );
		functions.put( "databaseReference_getParent", new com.elsarix.extension.firebase.database.functions.databasereference.GetParentFunction() );
		functions.put( "databaseReference_getRoot", new com.elsarix.extension.firebase.database.functions.databasereference.GetRootFunction() );
		functions.put( "databaseReference_getKey", new com.elsarix.extension.firebase.database.functions.databasereference.GetKeyFunction() );
		functions.put( "databaseReference_child", new com.elsarix.extension.firebase.database.functions.databasereference.ChildFunction() );
		functions.put( "databaseReference_push", new com.elsarix.extension.firebase.database.functions.databasereference.PushFunction() );
		functions.put( "databaseReference_setValue", new com.elsarix.extension.firebase.database.functions.databasereference.SetValueFunction() );
		functions.put( "databaseReference_once", new com.elsarix.extension.firebase.database.functions.databasereference.OnceFunction() );
		functions.put( "databaseReference_updateChildren", new com.elsarix.extension.firebase.database.functions.databasereference.UpdateChildrenFunction() );
		functions.put( "databaseReference_removeValue", new com.elsarix.extension.firebase.database.functions.databasereference.RemoveValueFunction() );
		functions.put( "databaseReference_runTransaction", new com.elsarix.extension.firebase.database.functions.databasereference.RunTransactionFunction() );
		functions.put( "databaseReference_resultForTransaction", new com.elsarix.extension.firebase.database.functions.databasereference.ResultForTransactionFunction() );

		functions.put( "databaseReference_onDisconnect_cancel", new com.elsarix.extension.firebase.database.functions.databasereference.disconnect.CancelFunction() );
		functions.put( "databaseReference_onDisconnect_removeValue", new com.elsarix.extension.firebase.database.functions.databasereference.disconnect.RemoveValueFunction() );
		functions.put( "databaseReference_onDisconnect_setValue", new com.elsarix.extension.firebase.database.functions.databasereference.disconnect.SetValueFunction() );
		functions.put( "databaseReference_onDisconnect_updateChildren", new com.elsarix.extension.firebase.database.functions.databasereference.disconnect.UpdateChildrenFunction() );

		functions.put( "query_addValueListener", new com.elsarix.extension.firebase.database.functions.databasereference.query.AddValueListenerFunction() );
		functions.put( "query_removeValueListener", new com.elsarix.extension.firebase.database.functions.databasereference.query.RemoveValueListenerFunction() );

		functions.put( "query_addChildListener", new com.elsarix.extension.firebase.database.functions.databasereference.query.AddChildListenerFunction() );
		functions.put( "query_removeChildListener", new com.elsarix.extension.firebase.database.functions.databasereference.query.RemoveChildListenerFunction() );

		// This query_ key maps to a class in the databasereference package, not the query package.
		functions.put( "query_keepSynced", new com.elsarix.extension.firebase.database.functions.databasereference.KeepSyncedFunction() );
		functions.put( "query_orderByChild", new com.elsarix.extension.firebase.database.functions.databasereference.query.OrderByChildFunction() );
		functions.put( "query_orderByKey", new com.elsarix.extension.firebase.database.functions.databasereference.query.OrderByKeyFunction() );
		functions.put( "query_orderByPriority", new com.elsarix.extension.firebase.database.functions.databasereference.query.OrderByPriorityFunction() );
		functions.put( "query_orderByValue", new com.elsarix.extension.firebase.database.functions.databasereference.query.OrderByValueFunction() );
		functions.put( "query_startAt", new com.elsarix.extension.firebase.database.functions.databasereference.query.StartAtFunction() );
		functions.put( "query_endAt", new com.elsarix.extension.firebase.database.functions.databasereference.query.EndAtFunction() );
		functions.put( "query_equalTo", new com.elsarix.extension.firebase.database.functions.databasereference.query.EqualToFunction() );
		functions.put( "query_limitToFirst", new com.elsarix.extension.firebase.database.functions.databasereference.query.LimitToFirstFunction() );
		functions.put( "query_limitToLast", new com.elsarix.extension.firebase.database.functions.databasereference.query.LimitToLastFunction() );

		return functions;
	}


	//--------------------------------------------------------------------------
	//
	//  CONTROLLER
	//
	//--------------------------------------------------------------------------

	public DatabaseController controller()
	{
		// Lazy creation: the first caller builds the controller with this context, and later
		// callers get the same instance.
		if (_controller == null)
		{
			_controller = new DatabaseController( this );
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
		// Activity results that arrive before controller() has ever been called are dropped.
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
			// Each state calls the controller method of the same name. CREATED does nothing, and
			// nothing is forwarded while the controller does not exist.
			switch (state)
			{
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
			// Sends the code and data to the runtime as an asynchronous status event.
			dispatchStatusEventAsync( code, data );
		}
		catch (Exception e)
		{
			// wait a bit and try again!
			Handler handler = new Handler( Looper.getMainLooper() );
			// The retry is posted to the main looper 500 ms later and goes through
			// DatabaseExtension.context, not this object. Because that call enters this same
			// method, each failed attempt schedules another 500 ms later until one succeeds.
			handler.postDelayed( new Runnable() {
				@Override
				public void run()
				{
					DatabaseExtension.context.dispatchEvent( code, data );
				}
			}, 500 );
		}
	}

}
