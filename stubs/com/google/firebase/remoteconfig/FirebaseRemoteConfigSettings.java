// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings
{
    final boolean developerModeEnabled;

    FirebaseRemoteConfigSettings( boolean developerModeEnabled )
    {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class Builder
    {
        private boolean mDeveloperModeEnabled;

        public Builder setDeveloperModeEnabled( boolean enabled )
        {
            mDeveloperModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build()
        {
            return new FirebaseRemoteConfigSettings( mDeveloperModeEnabled );
        }
    }
}
