/*
 * Holds a user's zzac multi-factor entries in a parcelable form. zzf builds an instance from a
 * mixed zzx list, zzdo hands the entries back typed as zzx, and writeToParcel stores them as a
 * typed list under field id 1, the same id the constructor reads.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth.zzay;
import com.google.firebase.auth.zzac;
import com.google.firebase.auth.zzx;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represents a list of MultiFactorInfos which are persisted to a parcel class
 */
@SafeParcelable.Class(creator = "MultiFactorInfoListCreator")
public final class MultiFactorInfoList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new MultiFactorInfoListCreator();

    @SafeParcelable.Field(id = 1, getter = "getPhoneMultiFactorInfoList")
    private final List<zzac> phoneMultiFactorInfoList;

    @SafeParcelable.Constructor
    MultiFactorInfoList(@SafeParcelable.Param(id = 1) List<zzac> phoneMultiFactorInfoList) {
        // A null list is replaced by the list zzay.zzce() returns, so the field itself is never
        // null when zzdo loops over it.
        if (phoneMultiFactorInfoList == null) {
            this.phoneMultiFactorInfoList = zzay.zzce();
        } else {
            this.phoneMultiFactorInfoList = phoneMultiFactorInfoList;
        }
    }

    // Keeps only the zzac entries; a null or empty input gives null.
    public static MultiFactorInfoList zzf(
            List<zzx> userInfos) {
        if (userInfos != null && !userInfos.isEmpty()) {
            List<zzac> phoneMfaInfoList = new ArrayList<>();
            for (zzx userInfo : userInfos) {
                if (userInfo instanceof zzac) {
                    phoneMfaInfoList.add((zzac) userInfo);
                }
            }
            // A non-empty input with no zzac entries still yields an instance. For example, two
            // non-zzac entries give an instance holding an empty list, not null.
            return new MultiFactorInfoList(phoneMfaInfoList);
        }
        return null;
    }

    /**
     * Copies each entry into a new List<zzx>. Changes to the returned list therefore do not reach
     * the stored field.
     */
    public final List<zzx> zzdo() {
        List<zzx> userInfos = new ArrayList<>();
        for (zzx phoneMultiFactorInfo : phoneMultiFactorInfoList) {
            userInfos.add(phoneMultiFactorInfo);
        }
        return userInfos;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Passing false means a null list would not be written as a field. The constructor already
        // keeps the field non-null.
        SafeParcelWriter.writeTypedList(out, 1, phoneMultiFactorInfoList, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
