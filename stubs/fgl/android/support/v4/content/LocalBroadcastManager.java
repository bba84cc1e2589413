// Stand-in for the repackaged support library's LocalBroadcastManager: broadcasts within the process.
// Each receiver whose filter matches gets the intent on the main looper.
package fgl.android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registering a receiver again replaces its earlier filter in this stub, whereas the support
 * library keeps both filters. getInstance also builds a new instance whenever the application
 * context changes, which the library never does.
 */
public final class LocalBroadcastManager
{
    private static LocalBroadcastManager sInstance;

    private final Context mContext;
    private final Map<BroadcastReceiver, IntentFilter> mReceivers = new LinkedHashMap<>();

    private LocalBroadcastManager( Context context )
    {
        mContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance( Context context )
    {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext())
        {
            sInstance = new LocalBroadcastManager( context.getApplicationContext() );
        }
        return sInstance;
    }

    public synchronized void registerReceiver( BroadcastReceiver receiver, IntentFilter filter )
    {
        mReceivers.put( receiver, filter );
    }

    public synchronized void unregisterReceiver( BroadcastReceiver receiver )
    {
        mReceivers.remove( receiver );
    }

    /** Answers whether any receiver matched. */
    public synchronized boolean sendBroadcast( final Intent intent )
    {
        boolean matched = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : mReceivers.entrySet())
        {
            if (entry.getValue().match( intent.getAction(), intent.resolveTypeIfNeeded( mContext.getContentResolver() ),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager" ) >= 0)
            {
                final BroadcastReceiver receiver = entry.getKey();
                new Handler( Looper.getMainLooper() ).post( () -> receiver.onReceive( mContext, intent ) );
                matched = true;
            }
        }
        return matched;
    }
}
