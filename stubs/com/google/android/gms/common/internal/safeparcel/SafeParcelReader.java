// Stand-in for Google Play services' SafeParcelReader: reads what SafeParcelWriter writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what SafeParcelWriter writes: size takes the next int when a header's high 16 bits are all
 * ones, and otherwise uses those bits. createString and createTypedList then jump to start plus
 * size, and give null when size is 0.
 */
public class SafeParcelReader
{
    public static int readHeader( Parcel parcel )
    {
        return parcel.readInt();
    }

    public static int getFieldId( int header )
    {
        return header & 0xFFFF;
    }

    private static int size( Parcel parcel, int header )
    {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object's header; answers where the object ends. */
    public static int validateObjectHeader( Parcel parcel )
    {
        int header = readHeader( parcel );
        if (getFieldId( header ) != SafeParcelWriter.OBJECT_HEADER)
        {
            throw new IllegalArgumentException( "Expected object header, got " + Integer.toHexString( header ) );
        }
        int size = size( parcel, header );
        return parcel.dataPosition() + size;
    }

    public static void ensureAtEnd( Parcel parcel, int end )
    {
        if (parcel.dataPosition() != end)
        {
            throw new IllegalArgumentException( "Overread allowed size end=" + end );
        }
    }

    public static void skipUnknownField( Parcel parcel, int header )
    {
        int size = size( parcel, header );
        parcel.setDataPosition( parcel.dataPosition() + size );
    }

    public static String createString( Parcel parcel, int header )
    {
        int size = size( parcel, header );
        int start = parcel.dataPosition();
        String value = size == 0 ? null : parcel.readString();
        parcel.setDataPosition( start + size );
        return value;
    }

    public static boolean readBoolean( Parcel parcel, int header )
    {
        size( parcel, header );
        return parcel.readInt() != 0;
    }

    public static <T> List<T> createTypedList( Parcel parcel, int header, Parcelable.Creator<T> creator )
    {
        int size = size( parcel, header );
        int start = parcel.dataPosition();
        if (size == 0)
        {
            return null;
        }
        List<T> values = new ArrayList<>();
        for (int count = parcel.readInt(); count > 0; count--)
        {
            values.add( parcel.readInt() == 0 ? null : creator.createFromParcel( parcel ) );
        }
        parcel.setDataPosition( start + size );
        return values;
    }
}
