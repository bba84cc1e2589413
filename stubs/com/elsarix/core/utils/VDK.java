// Stand-in for the maker's developer-key (licence) check. It always refuses: no key passes it.
package com.elsarix.core.utils;

import android.app.Activity;

public class VDK
{
    public static boolean v( Activity activity, String key, int code )
    {
        return false;
    }
}
