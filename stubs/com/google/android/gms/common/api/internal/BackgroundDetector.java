// Stand-in for Google Play services' BackgroundDetector: the app goes to the background when its UI
// is hidden (onTrimMemory UI_HIDDEN) and comes back when an activity resumes.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one background flag and notifies listeners only when it flips: onTrimMemory with UI_HIDDEN
 * sets it, and any activity resume clears it. The flag starts false, so a first resume notifies no
 * one.
 */
public final class BackgroundDetector implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
    public interface BackgroundStateChangeListener
    {
        void onBackgroundStateChanged( boolean background );
    }

    private static BackgroundDetector sInstance = new BackgroundDetector();
    private static Application sApplication;

    private final List<BackgroundStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mBackground;

    public static synchronized void initialize( Application application )
    {
        if (application != sApplication)
        {
            sApplication = application;
            // Listeners added to the previous detector stay with it.
            sInstance = new BackgroundDetector();
            application.registerActivityLifecycleCallbacks( sInstance );
            application.registerComponentCallbacks( sInstance );
        }
    }

    public static BackgroundDetector getInstance()
    {
        return sInstance;
    }

    public void addListener( BackgroundStateChangeListener listener )
    {
        mListeners.add( listener );
    }

    private void changeTo( boolean background )
    {
        if (mBackground != background)
        {
            mBackground = background;
            for (BackgroundStateChangeListener listener : mListeners)
            {
                listener.onBackgroundStateChanged( background );
            }
        }
    }

    @Override
    public void onTrimMemory( int level )
    {
        if (level == TRIM_MEMORY_UI_HIDDEN)
        {
            changeTo( true );
        }
    }

    @Override
    public void onActivityResumed( Activity activity )
    {
        changeTo( false );
    }

    @Override public void onActivityCreated( Activity activity, Bundle state ) { }
    @Override public void onActivityStarted( Activity activity ) { }
    @Override public void onActivityPaused( Activity activity ) { }
    @Override public void onActivityStopped( Activity activity ) { }
    @Override public void onActivitySaveInstanceState( Activity activity, Bundle state ) { }
    @Override public void onActivityDestroyed( Activity activity ) { }
    @Override public void onConfigurationChanged( Configuration config ) { }
    @Override public void onLowMemory() { }
}
