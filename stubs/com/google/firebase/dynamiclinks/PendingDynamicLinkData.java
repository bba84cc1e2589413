// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData: the deep link a dynamic link opened
// the app on, and the invitation id the dynamic link carries, if any.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData
{
    private final Uri mLink;
    private final String mInvitationId;

    PendingDynamicLinkData( Uri link, String invitationId )
    {
        mLink = link;
        mInvitationId = invitationId;
    }

    public Uri getLink()
    {
        return mLink;
    }

    /** The invitation id, for FirebaseAppInvite. */
    public String getInvitationId()
    {
        return mInvitationId;
    }
}
