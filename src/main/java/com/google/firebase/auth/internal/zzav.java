/*
 * A single shared executor that runs each task later on the main thread. Callers obtain it through
 * zzfr().
 */
package com.google.firebase.auth.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth.zzj;

import java.util.concurrent.Executor;

/**
 * An executor that posts to the main/UI thread.
 */
public final class zzav implements Executor {
    private static zzav instance;

    static {
        instance = new zzav();
    }

    private Handler handler = new zzj(Looper.getMainLooper());

    private zzav() {
    }

    @Override
    public final void execute(Runnable command) {
        // post only queues the task, even when called from the main thread.
        handler.post(command);
    }

    public static zzav zzfr() {
        return instance;
    }

}
