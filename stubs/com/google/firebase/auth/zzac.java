// Stand-in for Firebase Auth's phone multi-factor info: uid, display name, enrollment time and phone
// number.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class zzac extends zzx implements Parcelable
{
    private final String mUid, mDisplayName, mPhoneNumber;
    private final long mEnrollmentTimestamp;

    public zzac( String uid, String displayName, long enrollmentTimestamp, String phoneNumber )
    {
        mUid = uid;
        mDisplayName = displayName;
        mEnrollmentTimestamp = enrollmentTimestamp;
        mPhoneNumber = phoneNumber;
    }

    public String getUid() { return mUid; }
    public String getDisplayName() { return mDisplayName; }
    public long getEnrollmentTimestamp() { return mEnrollmentTimestamp; }
    public String getPhoneNumber() { return mPhoneNumber; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        out.writeString( mUid );
        out.writeString( mDisplayName );
        out.writeLong( mEnrollmentTimestamp );
        out.writeString( mPhoneNumber );
    }

    public static final Parcelable.Creator<zzac> CREATOR = new Parcelable.Creator<zzac>()
    {
        @Override
        public zzac createFromParcel( Parcel in )
        {
            return new zzac( in.readString(), in.readString(), in.readLong(), in.readString() );
        }

        @Override
        public zzac[] newArray( int size )
        {
            return new zzac[ size ];
        }
    };
}
