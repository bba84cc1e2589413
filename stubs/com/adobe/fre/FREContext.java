// Stand-in for the AIR runtime's FREContext. The host (the AIR runtime's part, played by the example
// and the tests) receives the status events through statusEventListener.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
    public interface StatusEventListener
    {
        void onStatusEvent( FREContext context, String code, String level );
    }

    public static StatusEventListener statusEventListener;

    public FREContext()
    {
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    /**
     * This stub calls the listener at once on the calling thread. AIR queues the event and
     * delivers it to ActionScript later.
     */
    public void dispatchStatusEventAsync( String code, String level )
    {
        if (statusEventListener != null)
        {
            statusEventListener.onStatusEvent( this, code, level );
        }
    }
}
