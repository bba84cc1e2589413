// Stand-in for Firebase Auth's MultiFactorInfoList creator: reads back what writeToParcel wrote.
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.zzac;

import java.util.List;

public class MultiFactorInfoListCreator implements Parcelable.Creator<MultiFactorInfoList>
{
    @Override
    public MultiFactorInfoList createFromParcel( Parcel in )
    {
        List<zzac> phoneInfos = null;
        int end = SafeParcelReader.validateObjectHeader( in );
        while (in.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader( in );
            if (SafeParcelReader.getFieldId( header ) == 1)
            {
                phoneInfos = SafeParcelReader.createTypedList( in, header, zzac.CREATOR );
            }
            else
            {
                SafeParcelReader.skipUnknownField( in, header );
            }
        }
        SafeParcelReader.ensureAtEnd( in, end );
        return new MultiFactorInfoList( phoneInfos );
    }

    @Override
    public MultiFactorInfoList[] newArray( int size )
    {
        return new MultiFactorInfoList[ size ];
    }
}
