// Stand-in for Firebase Auth's token refresher: refreshes the current user's ID token on the main
// looper when it expires (zztx, in milliseconds).
package com.google.firebase.auth.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

final class zzw
{
    volatile long zztx;
    volatile long zzty = -1L;

    private final Handler mHandler = new Handler( Looper.getMainLooper() );
    private final Runnable mRefresh = () -> {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null)
        {
            user.getIdToken( true );
        }
    };

    zzw( FirebaseApp app )
    {
    }

    /** Schedules the refresh at the expiry, replacing one already scheduled. */
    void zzfg()
    {
        cancel();
        mHandler.postDelayed( mRefresh, Math.max( 0L, zztx - System.currentTimeMillis() ) );
    }

    void cancel()
    {
        mHandler.removeCallbacks( mRefresh );
    }
}
