// Stand-in for Firebase Auth's internal Handler.
package com.google.android.gms.internal.firebase_auth;

import android.os.Handler;
import android.os.Looper;

public class zzj extends Handler
{
    public zzj( Looper looper )
    {
        super( looper );
    }
}
