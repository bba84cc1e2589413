// Stand-in for Google Play services' AbstractSafeParcelable.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable
{
    @Override
    public int describeContents()
    {
        return 0;
    }
}
