// Stand-in for Firebase Auth's UserInfo.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo
{
    String getProviderId();

    String getUid();

    boolean isEmailVerified();

    String getDisplayName();

    String getEmail();

    String getPhoneNumber();

    Uri getPhotoUrl();
}
