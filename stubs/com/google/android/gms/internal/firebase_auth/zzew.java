// Stand-in for Firebase Auth's internal multi-factor enrollment as the server sends it.
package com.google.android.gms.internal.firebase_auth;

public class zzew
{
    private final String mUid;
    private final String mDisplayName;
    private final long mEnrolledAt;
    private final String mPhoneNumber;

    public zzew( String uid, String displayName, long enrolledAt, String phoneNumber )
    {
        mUid = uid;
        mDisplayName = displayName;
        mEnrolledAt = enrolledAt;
        mPhoneNumber = phoneNumber;
    }

    /** The phone number, empty or null for other factors. */
    public String zzbk()
    {
        return mPhoneNumber;
    }

    /** The enrollment's uid. */
    public String zzbl()
    {
        return mUid;
    }

    public String getDisplayName()
    {
        return mDisplayName;
    }

    /** When it was enrolled, in milliseconds. */
    public long zzew()
    {
        return mEnrolledAt;
    }
}
