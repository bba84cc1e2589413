package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.auth.AdditionalUserInfo;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Helper class to provide additional user information for a user signed in with a federated
 * provider.
 */
@SafeParcelable.Class(creator = "DefaultAdditionalUserInfoCreator")
public final class DefaultAdditionalUserInfo implements AdditionalUserInfo {

    public static final Parcelable.Creator<DefaultAdditionalUserInfo> CREATOR =
            new DefaultAdditionalUserInfoCreator();

    @SafeParcelable.Field(id = 1, getter = "getProviderId")
    @Nullable
    private final String providerId;

    @SafeParcelable.Field(id = 2, getter = "getRawUserInfo")
    @Nullable
    private final String rawUserInfo;

    @SafeParcelable.Field(id = 3, getter = "isNewUser")
    private boolean newUser;

    @Nullable private Map<String, Object> profile;


    /**
     * Constructor for instantiating an additional user info object with a provider and raw user info.
     *
     * @param providerId The id of the provider for whom the user info is provided.
     * @param rawUserInfo The raw user info, parsed into the profile.
     * @param newUser Whether the user is new to the application or not.
     */
    @SafeParcelable.Constructor
    public DefaultAdditionalUserInfo(@SafeParcelable.Param(id = 1) String providerId,
            @SafeParcelable.Param(id = 2) String rawUserInfo, @SafeParcelable.Param(id = 3) boolean newUser) {
        // Both values must be non-empty; the profile is parsed from rawUserInfo right away, so
        // parse cost and failures occur at construction.
        this.providerId = Preconditions.checkNotEmpty(providerId);
        this.rawUserInfo = Preconditions.checkNotEmpty(rawUserInfo);
        this.profile = zzan.zzde(rawUserInfo);
        this.newUser = newUser;
    }

    /** Constructor for instantiating an AdditionalUserInfo object that only carries the new-user flag. */
    public DefaultAdditionalUserInfo(boolean newUser) {
        this.newUser = newUser;
        this.rawUserInfo = null;
        this.providerId = null;
        this.profile = null;
    }

    @Override
    @Nullable
    public final String getProviderId() {
        return providerId;
    }

    @Override
    @Nullable
    public final Map<String, Object> getProfile() {
        return profile;
    }

    @Override
    @Nullable
    public final String getUsername() {
        // Reads a provider-specific profile key; this relies on profile being non-null, which the
        // first constructor sets.
        if ("github.com".equals(this.providerId)) {
            return (String) profile.get("login");
        }
        if ("twitter.com".equals(this.providerId)) {
            // The value is cast to String, so a profile value of another type here throws
            // ClassCastException.
            return (String) profile.get("screen_name");
        }
        return null;
    }

    @Override
    public final boolean isNewUser() {
        return newUser;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, getProviderId(), false);
        // rawUserInfo is written rather than profile; the profile is rebuilt by parsing it in the
        // constructor when the object is read back.
        SafeParcelWriter.writeString(out, 2, rawUserInfo, false);
        SafeParcelWriter.writeBoolean(out, 3, isNewUser());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
