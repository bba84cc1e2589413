package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.internal.BackgroundDetector;

final class zzaw implements BackgroundDetector.BackgroundStateChangeListener {
    private final zzat zzve;

    zzaw(zzat owner) {
        this.zzve = owner;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        if (background) {
            // The flag is set before cancel() so a concurrent zzfp() check sees the background
            // state and does not restart the refresh.
            zzve.zzva = true;
            zzve.cancel();
        } else {
            zzve.zzva = false;
            // On returning to the foreground, refresh restarts only if listeners are still
            // registered.
            if (zzve.zzfp()) {
                zzve.zzuz.zzfg();
            }
        }
    }
}
