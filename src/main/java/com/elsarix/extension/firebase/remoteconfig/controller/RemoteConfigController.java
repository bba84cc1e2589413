/*
 * Wraps the FirebaseRemoteConfig instance so the function classes can set defaults and developer
 * mode, read typed values, fetch and query fetch info. Every method except setDeveloperModeEnabled
 * catches any exception, passes it to FREUtils.handleException with a null context and returns a
 * fallback value (false, null, -1 or an empty set) instead of throwing. fetch is asynchronous: it
 * returns once the request is started, and the outcome reaches the AIR side later as an event
 * dispatched through the IExtensionContext given to the constructor.
 */
package com.elsarix.extension.firebase.remoteconfig.controller;

import android.support.annotation.NonNull;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;
import com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteConfigController
        extends ActivityStateListener
{

	private static final String TAG =
            RemoteConfigController.class.getSimpleName();

	////////////////////////////////////////////////////////////////////////
	//
	//  VARIABLES
	//
	////////////////////////////////////////////////////////////////////////
	
	private IExtensionContext _extContext;
	
	/**
	 * Obtained once in the constructor and used by every operation, so defaults and settings
	 * applied here affect all later reads.
	 */
	private FirebaseRemoteConfig _remoteConfig;

	////////////////////////////////////////////////////////////////////////
	//
	//  FUNCTIONALITY
	//
	////////////////////////////////////////////////////////////////////////
	
	public RemoteConfigController( IExtensionContext extContext )
	{
		_extContext = extContext;
		_remoteConfig = FirebaseRemoteConfig.getInstance();
	}
	

	public void dispose()
	{
		
	}


	////////////////////////////////////////////////////////////////////////
	//
	//  OPERATIONS
	//
	////////////////////////////////////////////////////////////////////////
	
	public boolean setDeveloperModeEnabled( boolean developerModeEnabled )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "setDeveloperModeEnabled( %b )",
                developerModeEnabled);

		FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(developerModeEnabled)
				.build();
		// This call is not inside a try, so an exception from the SDK reaches the calling
		// function, which catches it; when it returns normally the result is always true.
		_remoteConfig.setConfigSettings(settings);
		return true;
	}

	
	public boolean setDefaults( Map<String, Object> defaults )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "setDefaults()");

		try
		{
            // The loop only logs keys; a null map throws on keySet, which the catch reports, and
            // the method then returns false.
            for (String key : defaults.keySet())
            {
                LogUtil.d(RemoteConfigExtension.ID, TAG, "setDefaults(): key: %s", key);
            }
			_remoteConfig.setDefaults(defaults);
			return true;
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

		return false;
	}


	public Set<String> getKeysByPrefix(String prefix)
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getKeysByPrefix( %s )", prefix);

		try
		{
			return _remoteConfig.getKeysByPrefix(prefix);
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

        // An empty set on failure lets callers iterate without a null check;
        // GetKeysByPrefixFunction sizes its array from it.
        return new HashSet<String>();
	}


	public boolean getBoolean( String key )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getBoolean( %s )", key);

		try
		{
			return _remoteConfig.getBoolean(key);
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

		// A stored false and a failed read both give false, so callers cannot tell them apart.
		return false;
	}


	public String getString( String key )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getString( %s )", key);

		try
		{
			return _remoteConfig.getString(key);
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

		return null;
	}


	public double getDouble( String key )
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getDouble( %s )", key);
        try
        {
            return _remoteConfig.getDouble(key);
        }
        catch (Exception e)
        {
            FREUtils.handleException(null, e);
        }

        // -1 marks a failed read; a configured value of -1 looks the same to the caller.
        return -1;
    }


	public int getInt( String key )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getInt( %s )", key);

		try
		{
			// The SDK returns a long and the cast keeps only its low 32 bits, so 4294967297 (2^32
			// + 1) comes back as 1.
			return (int)_remoteConfig.getLong(key);
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

		return -1;
	}


	public byte[] getByteArray( String key )
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getByteArray( %s )", key);
		try
		{
			// Null on failure; GetByteArrayFunction then returns null to the AIR side.
			return _remoteConfig.getByteArray(key);
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

        return null;
	}


	public boolean fetch( int cacheExpiration )
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "fetch( %d )", cacheExpiration);

		try
		{
			// The argument is the cache lifetime in seconds; the listener below runs later, after
			// this method has already returned true.
			_remoteConfig.fetch(cacheExpiration)
			.addOnCompleteListener(new OnCompleteListener<Void>()
			{
				@Override
				public void onComplete(@NonNull Task<Void> task)
				{
                    LogUtil.d(RemoteConfigExtension.ID, TAG, "fetch: onComplete()");
					if (task.isSuccessful())
					{
						// Fetched values reach the get methods only after activateFetched; its
						// result is logged but does not change which event is sent.
						boolean activated = _remoteConfig.activateFetched();
                        LogUtil.d(RemoteConfigExtension.ID, TAG, "fetch: activateFetched() = %b", activated);
						// Success and error send the same payload from
						// FirebaseRemoteConfigEvent.formatForEvent(); only the event code differs.
						_extContext.dispatchEvent("firebaseconfig:fetch:complete", FirebaseRemoteConfigEvent.formatForEvent());
					}
					else
					{
						_extContext.dispatchEvent("firebaseconfig:fetch:error", FirebaseRemoteConfigEvent.formatForEvent());
					}
				}
			});
			// True means the fetch request was started, not that it succeeded.
			return true;
		}
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}

		return false;
	}


	public FirebaseRemoteConfigInfo getInfo()
	{
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getInfo()");
        try
		{
			// The key listing is only logged and has no effect on the returned info.
			Set<String> keys = _remoteConfig.getKeysByPrefix("elsarix");
			for (String key : keys)
            {
                LogUtil.d(RemoteConfigExtension.ID, TAG, "key: %s", key);
            }
            return _remoteConfig.getInfo();
        }
		catch (Exception e)
		{
            FREUtils.handleException(null, e);
		}
        // Callers receive null on failure.
        return null;
    }
	
	
	
}
