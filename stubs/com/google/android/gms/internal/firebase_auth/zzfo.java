// Stand-in for Firebase Auth's internal verify-assertion request: the provider, its tokens and the
// session it belongs to, as a SafeParcelable.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Round-trips a verify-assertion request as one SafeParcel object: the five strings take field ids
 * 2 to 6 in constructor order, and the flag takes id 7. Null strings are not written and read back
 * as null, and any other id is skipped.
 */
public class zzfo extends AbstractSafeParcelable
{
    public final String providerId, idToken, accessToken, secret, sessionId;
    private boolean mReturnIdpCredential;

    public zzfo( String providerId, String idToken, String accessToken, String secret, String sessionId )
    {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.sessionId = sessionId;
    }

    /** Whether the provider's credential comes back with the result. */
    public zzfo zzq( boolean returnIdpCredential )
    {
        mReturnIdpCredential = returnIdpCredential;
        return this;
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        int start = SafeParcelWriter.beginObjectHeader( out );
        SafeParcelWriter.writeString( out, 2, providerId, false );
        SafeParcelWriter.writeString( out, 3, idToken, false );
        SafeParcelWriter.writeString( out, 4, accessToken, false );
        SafeParcelWriter.writeString( out, 5, secret, false );
        SafeParcelWriter.writeString( out, 6, sessionId, false );
        SafeParcelWriter.writeBoolean( out, 7, mReturnIdpCredential );
        SafeParcelWriter.finishObjectHeader( out, start );
    }

    public static final Parcelable.Creator<zzfo> CREATOR = new Parcelable.Creator<zzfo>()
    {
        @Override
        public zzfo createFromParcel( Parcel in )
        {
            String[] strings = new String[ 7 ];
            boolean returnIdpCredential = false;
            int end = SafeParcelReader.validateObjectHeader( in );
            while (in.dataPosition() < end)
            {
                int header = SafeParcelReader.readHeader( in );
                int id = SafeParcelReader.getFieldId( header );
                if (id >= 2 && id <= 6)
                {
                    strings[ id ] = SafeParcelReader.createString( in, header );
                }
                else if (id == 7)
                {
                    returnIdpCredential = SafeParcelReader.readBoolean( in, header );
                }
                else
                {
                    SafeParcelReader.skipUnknownField( in, header );
                }
            }
            SafeParcelReader.ensureAtEnd( in, end );
            return new zzfo( strings[ 2 ], strings[ 3 ], strings[ 4 ], strings[ 5 ], strings[ 6 ] ).zzq( returnIdpCredential );
        }

        @Override
        public zzfo[] newArray( int size )
        {
            return new zzfo[ size ];
        }
    };
}
