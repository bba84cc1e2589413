// Stand-in for Firebase's FirebaseApp: the app's context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp
{
    public interface IdTokenListenersCountChangedListener
    {
        void onListenerCountChanged( int numListeners );
    }

    private final Context mContext;

    private FirebaseApp( Context context )
    {
        mContext = context;
    }

    /**
     * This always builds an app, even without options; Firebase returns null when it cannot load
     * default options.
     */
    public static FirebaseApp initializeApp( Context context )
    {
        return new FirebaseApp( context.getApplicationContext() );
    }

    public Context getApplicationContext()
    {
        return mContext;
    }
}
