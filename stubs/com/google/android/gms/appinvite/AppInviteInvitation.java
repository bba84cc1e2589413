// Stand-in for Google Play services' AppInviteInvitation (plain: the invite screen is not rebuilt).
// The intent it builds starts the invite screen with the invitation's fields as extras; the screen
// answers with the sent invitations' ids in its result.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation
{
    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    public static String[] getInvitationIds( int resultCode, Intent data )
    {
        return data == null ? new String[ 0 ] : data.getStringArrayExtra( EXTRA_INVITATION_IDS );
    }

    public static final class IntentBuilder
    {
        private final Intent mIntent = new Intent( ACTION_APP_INVITE );

        public IntentBuilder( CharSequence title )
        {
            mIntent.putExtra( "title", title );
        }

        public IntentBuilder setMessage( CharSequence message )
        {
            mIntent.putExtra( "message", message );
            return this;
        }

        public IntentBuilder setDeepLink( Uri deepLink )
        {
            mIntent.putExtra( "deepLink", deepLink );
            return this;
        }

        public IntentBuilder setCustomImage( Uri imageUri )
        {
            mIntent.putExtra( "customImage", imageUri );
            return this;
        }

        public IntentBuilder setCallToActionText( CharSequence callToActionText )
        {
            mIntent.putExtra( "callToActionText", callToActionText );
            return this;
        }

        public IntentBuilder setOtherPlatformsTargetApplication( int targetPlatform, String clientId )
        {
            mIntent.putExtra( "targetPlatform", targetPlatform ).putExtra( "targetClientId", clientId );
            return this;
        }

        public Intent build()
        {
            return mIntent;
        }
    }
}
