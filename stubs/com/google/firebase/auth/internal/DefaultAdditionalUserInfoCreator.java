// Stand-in for Firebase Auth's DefaultAdditionalUserInfo creator: reads back what writeToParcel wrote.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class DefaultAdditionalUserInfoCreator implements Parcelable.Creator<DefaultAdditionalUserInfo>
{
    @Override
    public DefaultAdditionalUserInfo createFromParcel( Parcel in )
    {
        String providerId = null, rawUserInfo = null;
        boolean newUser = false;
        int end = SafeParcelReader.validateObjectHeader( in );
        while (in.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader( in );
            switch (SafeParcelReader.getFieldId( header ))
            {
                case 1:
                    providerId = SafeParcelReader.createString( in, header );
                    break;
                case 2:
                    rawUserInfo = SafeParcelReader.createString( in, header );
                    break;
                case 3:
                    newUser = SafeParcelReader.readBoolean( in, header );
                    break;
                default:
                    SafeParcelReader.skipUnknownField( in, header );
            }
        }
        SafeParcelReader.ensureAtEnd( in, end );
        return new DefaultAdditionalUserInfo( providerId, rawUserInfo, newUser );
    }

    @Override
    public DefaultAdditionalUserInfo[] newArray( int size )
    {
        return new DefaultAdditionalUserInfo[ size ];
    }
}
