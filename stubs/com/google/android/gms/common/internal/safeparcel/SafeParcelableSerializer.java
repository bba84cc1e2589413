// Stand-in for Google Play services' SafeParcelableSerializer: a SafeParcelable as intent bytes.
package com.google.android.gms.common.internal.safeparcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A missing extra gives null; otherwise the bytes are replayed from position 0 through the
 * creator.
 */
public final class SafeParcelableSerializer
{
    public static <T extends SafeParcelable> void serializeToIntentExtra( T value, Intent intent, String name )
    {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel( parcel, 0 );
        intent.putExtra( name, parcel.marshall() );
        parcel.recycle();
    }

    public static <T extends SafeParcelable> T deserializeFromIntentExtra( Intent intent, String name, Parcelable.Creator<T> creator )
    {
        byte[] bytes = intent.getByteArrayExtra( name );
        if (bytes == null)
        {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall( bytes, 0, bytes.length );
        parcel.setDataPosition( 0 );
        T value = creator.createFromParcel( parcel );
        parcel.recycle();
        return value;
    }
}
