package com.google.firebase.auth.internal;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth.zzeu;
import com.google.firebase.FirebaseApp;

/**
 * Manages scheduling the periodic token refresh as well as stopping it when the app goes into the background.
 */
public final class zzat implements FirebaseApp.IdTokenListenersCountChangedListener {
    /**
     * Set by zzaw on background changes; while true, zzfp() blocks any refresh from starting.
     */
    volatile boolean zzva = false;
    final zzw zzuz;
    private volatile int zzux = 0;
    private volatile int zzuy = 0;

    public zzat(FirebaseApp firebaseApp) {
        this(firebaseApp.getApplicationContext(), new zzw(firebaseApp));
    }

    @VisibleForTesting
    private zzat(Context context, zzw refresher) {
        this.zzuz = refresher;
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new zzaw(this));
    }

    @Override
    public final void onListenerCountChanged(int count) {
        // refresh if the first idTokenListener is added to the global auth state.
        if (count > 0 && zzux == 0 && zzuy == 0) {
            this.zzux = count;
            if (zzfp()) {
                zzuz.zzfg();
            }
        } else if (count == 0 && zzux != 0 && zzuy == 0) {
            zzuz.cancel();
        }

        // Always records the new count, including after the branches above, so the next call
        // compares against it.
        zzux = count;
    }

    /**
     * Mirrors onListenerCountChanged for the second listener count, zzuy, with the roles of the
     * two counts swapped.
     */
    public final void zzj(int count) {
        // refresh if the first listener of this kind is added while no ID token listeners exist.
        if (count > 0 && zzuy == 0 && zzux == 0) {
            this.zzuy = count;
            if (zzfp()) {
                zzuz.zzfg();
            }
        } else if (count == 0 && zzuy != 0 && zzux == 0) {
            zzuz.cancel();
        }

        zzuy = count;
    }

    public final void zzc(zzeu tokenResponse) {
        if (tokenResponse != null) {
            long expiresIn = tokenResponse.zzt();
            // fall back to one hour when no positive lifetime is given
            if (expiresIn <= 0L) {
                expiresIn = 3600L;
            }

            // The lifetime is in seconds and zzeu() is taken as milliseconds; e.g. zzeu() =
            // 1000000 with 3600 s gives 1000000 + 3600000 = 4600000.
            long endTimestamp = tokenResponse.zzeu() + 1000L * expiresIn;
            zzuz.zztx = endTimestamp;
            // Resets zzty to -1 whenever a new expiry is set.
            zzuz.zzty = -1L;
            if (zzfp()) {
                zzuz.zzfg();
            }
        }
    }

    public final void cancel() {
        zzuz.cancel();
    }

    /**
     * True only when at least one listener of either kind exists and the app is in the foreground.
     */
    final boolean zzfp() {
        return (zzux + zzuy) > 0 && !zzva;
    }

}
