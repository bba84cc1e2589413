// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo
{
    private final long mFetchTimeMillis;
    private final int mLastFetchStatus;

    FirebaseRemoteConfigInfo( long fetchTimeMillis, int lastFetchStatus )
    {
        mFetchTimeMillis = fetchTimeMillis;
        mLastFetchStatus = lastFetchStatus;
    }

    public long getFetchTimeMillis()
    {
        return mFetchTimeMillis;
    }

    public int getLastFetchStatus()
    {
        return mLastFetchStatus;
    }
}
