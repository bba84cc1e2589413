// Stand-in for the AIR runtime's AndroidActivityWrapper. It holds the host's activity, which
// FREContext.getActivity() returns, and hands the activity results and state changes that the host
// reports to the registered listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        CREATED, STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    public interface ActivityResultCallback
    {
        void onActivityResult( int requestCode, int resultCode, Intent data );
    }

    public interface StateChangeCallback
    {
        void onActivityStateChanged( ActivityState state );

        void onConfigurationChanged( Configuration config );
    }

    public interface InputEventCallback
    {
    }

    private static final AndroidActivityWrapper sWrapper = new AndroidActivityWrapper();

    private final List<ActivityResultCallback> mResultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
    private final List<StateChangeCallback> mStateListeners = new CopyOnWriteArrayList<StateChangeCallback>();
    private Activity mActivity;

    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return sWrapper;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public void setActivity( Activity activity )
    {
        mActivity = activity;
    }

    public void addActivityResultListener( ActivityResultCallback listener )
    {
        mResultListeners.add( listener );
    }

    public void removeActivityResultListener( ActivityResultCallback listener )
    {
        mResultListeners.remove( listener );
    }

    public void addActivityStateChangeListner( StateChangeCallback listener )
    {
        mStateListeners.add( listener );
    }

    public void removeActivityStateChangeListner( StateChangeCallback listener )
    {
        mStateListeners.remove( listener );
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        for (ActivityResultCallback listener : mResultListeners)
        {
            listener.onActivityResult( requestCode, resultCode, data );
        }
    }

    /**
     * Only state changes reach listeners here; nothing in this stub calls onConfigurationChanged,
     * whereas the AIR runtime also passes configuration changes on to them.
     */
    public void onActivityStateChanged( ActivityState state )
    {
        for (StateChangeCallback listener : mStateListeners)
        {
            listener.onActivityStateChanged( state );
        }
    }
}
