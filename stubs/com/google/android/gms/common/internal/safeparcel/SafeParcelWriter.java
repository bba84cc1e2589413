// Stand-in for Google Play services' SafeParcelWriter: writes the field-id format. Each field opens
// with an int header, the field id in its low 16 bits and the data size in its high 16 bits, or
// 0xFFFF there and the size in the next int. An object is a field of id 0x4F45 holding its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter
{
    static final int OBJECT_HEADER = 0x4F45;

    private static int begin( Parcel parcel, int id )
    {
        parcel.writeInt( 0xFFFF0000 | id );
        parcel.writeInt( 0 );
        return parcel.dataPosition();
    }

    private static void finish( Parcel parcel, int start )
    {
        int end = parcel.dataPosition();
        parcel.setDataPosition( start - 4 );
        parcel.writeInt( end - start );
        parcel.setDataPosition( end );
    }

    public static int beginObjectHeader( Parcel parcel )
    {
        return begin( parcel, OBJECT_HEADER );
    }

    public static void finishObjectHeader( Parcel parcel, int start )
    {
        finish( parcel, start );
    }

    public static void writeString( Parcel parcel, int id, String value, boolean writeNull )
    {
        if (value != null || writeNull)
        {
            int start = begin( parcel, id );
            if (value != null)
            {
                parcel.writeString( value );
            }
            finish( parcel, start );
        }
    }

    public static void writeBoolean( Parcel parcel, int id, boolean value )
    {
        parcel.writeInt( (4 << 16) | id );
        parcel.writeInt( value ? 1 : 0 );
    }

    public static <T extends Parcelable> void writeTypedList( Parcel parcel, int id, List<T> values, boolean writeNull )
    {
        if (values != null || writeNull)
        {
            int start = begin( parcel, id );
            if (values != null)
            {
                parcel.writeInt( values.size() );
                for (T value : values)
                {
                    parcel.writeInt( value == null ? 0 : 1 );
                    if (value != null)
                    {
                        value.writeToParcel( parcel, 0 );
                    }
                }
            }
            finish( parcel, start );
        }
    }
}
