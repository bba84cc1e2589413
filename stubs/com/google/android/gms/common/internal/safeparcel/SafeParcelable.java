// Stand-in for Google Play services' SafeParcelable and the annotations that describe its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable
{
    @interface Class
    {
        String creator();
    }

    @interface Field
    {
        int id();

        String getter() default "";
    }

    @interface Constructor
    {
    }

    @interface Param
    {
        int id();
    }
}
