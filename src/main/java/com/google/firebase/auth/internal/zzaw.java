/*
 * Stops zzat's token refresh when the app goes to the background and restarts it on return.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.internal.BackgroundDetector;

final class zzaw implements BackgroundDetector.BackgroundStateChangeListener {
    private final zzat owner;

    zzaw(zzat owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        if (background) {
            // The flag is set before cancelling, so zzfp() stays false until the app returns to
            // the foreground.
            owner.zzva = true;
            owner.cancel();
        } else {
            owner.zzva = false;
            // Refresh restarts only if listeners are still counted.
            if (owner.zzfp()) {
                owner.zzuz.zzfg();
            }
        }
    }
}
