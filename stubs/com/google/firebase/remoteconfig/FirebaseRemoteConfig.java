// Stand-in for Firebase Remote Config (a small working replacement: the service can't be had). The
// service's template is a JSON file of parameter names and string values, named by the system
// property firebase.remoteconfig.template. A fetch reads it, unless the last successful fetch is
// younger than the cache expiration; no setting or an unreadable file fails the fetch, as with no
// network. Fetched values take effect on activateFetched. A getter reads the activated value, else
// the default, else the type's zero.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig
{
    public static final String TEMPLATE_PROPERTY = "firebase.remoteconfig.template";

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    private static FirebaseRemoteConfig sInstance;

    private Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActivated = new HashMap<>();
    private Map<String, String> mFetched;
    private long mLastSuccessMillis = -1;
    private int mLastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    /**
     * Needs no FirebaseApp here, whereas Firebase's getInstance throws IllegalStateException when
     * the default app has not been initialised.
     */
    public static synchronized FirebaseRemoteConfig getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Developer mode lifts fetch throttling, which this stand-in does not have. */
    public void setConfigSettings( FirebaseRemoteConfigSettings settings )
    {
    }

    public void setDefaults( Map<String, Object> defaults )
    {
        mDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet())
        {
            mDefaults.put( entry.getKey(), entry.getValue() instanceof byte[]
                    ? new String( (byte[]) entry.getValue(), StandardCharsets.UTF_8 ) : String.valueOf( entry.getValue() ) );
        }
    }

    public Task<Void> fetch( long cacheExpirationSeconds )
    {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        long now = System.currentTimeMillis();
        if (mLastSuccessMillis >= 0 && now - mLastSuccessMillis < cacheExpirationSeconds * 1000)
        {
            mLastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            source.setResult( null );
            return source.getTask();
        }
        try
        {
            String template = System.getProperty( TEMPLATE_PROPERTY );
            if (template == null)
            {
                throw new FirebaseException( "Remote Config: no template to fetch" );
            }
            JSONObject parameters = new JSONObject( new String( Files.readAllBytes( Paths.get( template ) ), StandardCharsets.UTF_8 ) );
            mFetched = new HashMap<>();
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                mFetched.put( key, parameters.get( key ).toString() );
            }
            mLastSuccessMillis = now;
            mLastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            source.setResult( null );
        }
        catch (Exception e)
        {
            mLastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            source.setException( e );
        }
        return source.getTask();
    }

    public boolean activateFetched()
    {
        if (mFetched == null)
        {
            return false;
        }
        mActivated = mFetched;
        mFetched = null;
        return true;
    }

    public FirebaseRemoteConfigInfo getInfo()
    {
        return new FirebaseRemoteConfigInfo( mLastSuccessMillis, mLastFetchStatus );
    }

    public Set<String> getKeysByPrefix( String prefix )
    {
        Set<String> keys = new TreeSet<>( mActivated.keySet() );
        keys.addAll( mDefaults.keySet() );
        keys.removeIf( key -> !key.startsWith( prefix == null ? "" : prefix ) );
        return keys;
    }

    private String value( String key )
    {
        String value = mActivated.get( key );
        return value != null ? value : mDefaults.get( key );
    }

    public String getString( String key )
    {
        String value = value( key );
        return value == null ? "" : value;
    }

    public boolean getBoolean( String key )
    {
        return getString( key ).matches( "(?i)1|true|t|yes|y|on" );
    }

    public double getDouble( String key )
    {
        try
        {
            return Double.parseDouble( getString( key ) );
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public long getLong( String key )
    {
        return (long) getDouble( key );
    }

    public byte[] getByteArray( String key )
    {
        return getString( key ).getBytes( StandardCharsets.UTF_8 );
    }
}
