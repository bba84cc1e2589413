// Stand-in for the Enhance SDK's EnhanceEvent (plain: a tracking SDK is not rebuilt). It keeps and
// logs each session event it gets.
package com.fgl.enhance.tracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EnhanceEvent
{
    private static final EnhanceEvent sInstance = new EnhanceEvent();

    private final List<String[]> mSessionEvents = new ArrayList<String[]>();

    public static EnhanceEvent getInstance()
    {
        return sInstance;
    }

    public void logSessionEvent( String eventTypeId, String sourceId, String sourceType )
    {
        mSessionEvents.add( new String[] { eventTypeId, sourceId, sourceType } );
        Log.d( "EnhanceEvent", eventTypeId + " " + sourceId + " " + sourceType );
    }

    /** Each event as {eventTypeId, sourceId, sourceType}, in order. */
    public List<String[]> getSessionEvents()
    {
        return mSessionEvents;
    }
}
