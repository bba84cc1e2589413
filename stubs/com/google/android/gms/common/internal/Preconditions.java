// Stand-in for Google Play services' Preconditions.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

/**
 * Each check throws at once or returns its argument unchanged.
 */
public final class Preconditions
{
    public static String checkNotEmpty( String string )
    {
        if (TextUtils.isEmpty( string ))
        {
            throw new IllegalArgumentException( "Given String is empty or null" );
        }
        return string;
    }

    public static <T> T checkNotNull( T reference )
    {
        if (reference == null)
        {
            throw new NullPointerException( "null reference" );
        }
        return reference;
    }
}
