/*
 * Builds zzac entries from zzew records, copying zzbl(), the display name, zzew() and zzbk() into
 * each one.
 */
package com.google.firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth.zzay;
import com.google.android.gms.internal.firebase_auth.zzew;
import com.google.firebase.auth.zzac;
import com.google.firebase.auth.zzx;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts zzew entries to zzac entries, skipping those without a zzbk() value.
 */
public final class zzaq {

    public static List<zzx> zzg(
            List<zzew> providerInfos) {
        // Null or empty input returns zzay.zzce() rather than a new list.
        if (providerInfos == null || providerInfos.isEmpty()) {
            return zzay.zzce();
        }
        List<zzx> result = new ArrayList<>();
        for (zzew providerInfo : providerInfos) {
            // Null records, and records with a null or empty zzbk(), map to null and are dropped.
            // For example, three inputs where one has a blank zzbk() give two results.
            zzac converter =
                    (providerInfo == null || TextUtils.isEmpty(providerInfo.zzbk()))
                            ? null
                            : new zzac(providerInfo.zzbl(), providerInfo.getDisplayName(),
                                    providerInfo.zzew(), providerInfo.zzbk());
            if (converter != null) {
                result.add(converter);
            }
        }
        return result;
    }
}
