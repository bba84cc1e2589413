/*
 * Logging helpers that forward debug and info messages to LogUtil, tagging each one with the
 * invites extension's ID.
 */
package com.elsarix.extension.firebase.invites.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.invites.InvitesExtension;

public class Logger
{
    public static void d(String tag, String format, Object... params)
    {
        LogUtil.d( InvitesExtension.ID, tag, format, params );
    }

    public static void i(String tag, String format, Object... params)
    {
        LogUtil.i( InvitesExtension.ID, tag, format, params );
    }
}
