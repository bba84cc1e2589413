// Stand-in for Firebase Auth's internal immutable lists.
package com.google.android.gms.internal.firebase_auth;

import java.util.Collections;
import java.util.List;

public abstract class zzay
{
    /** An empty immutable list. */
    public static <E> List<E> zzce()
    {
        return Collections.emptyList();
    }
}
