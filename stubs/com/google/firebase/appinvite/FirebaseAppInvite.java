// Stand-in for Firebase's FirebaseAppInvite: the invitation that a dynamic link carries.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite
{
    private final String mInvitationId;

    private FirebaseAppInvite( String invitationId )
    {
        mInvitationId = invitationId;
    }

    public static FirebaseAppInvite getInvitation( PendingDynamicLinkData data )
    {
        return data == null || data.getInvitationId() == null ? null : new FirebaseAppInvite( data.getInvitationId() );
    }

    public String getInvitationId()
    {
        return mInvitationId;
    }
}
