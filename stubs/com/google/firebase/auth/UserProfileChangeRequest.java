// Stand-in for Firebase Auth's UserProfileChangeRequest.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Firebase's request also has public getDisplayName and getPhotoUri; this one keeps the values
 * only in package fields.
 */
public class UserProfileChangeRequest
{
    final String displayName;
    final Uri photoUri;
    final boolean setsName, setsPhoto;

    UserProfileChangeRequest( Builder builder )
    {
        displayName = builder.mDisplayName;
        photoUri = builder.mPhotoUri;
        setsName = builder.mSetsName;
        setsPhoto = builder.mSetsPhoto;
    }

    public static class Builder
    {
        private String mDisplayName;
        private Uri mPhotoUri;
        private boolean mSetsName, mSetsPhoto;

        public Builder setDisplayName( String displayName )
        {
            mDisplayName = displayName;
            mSetsName = true;
            return this;
        }

        public Builder setPhotoUri( Uri photoUri )
        {
            mPhotoUri = photoUri;
            mSetsPhoto = true;
            return this;
        }

        public UserProfileChangeRequest build()
        {
            return new UserProfileChangeRequest( this );
        }
    }
}
