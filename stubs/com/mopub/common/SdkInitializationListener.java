// Stand-in for MoPub's SdkInitializationListener (plain: the ad service is not rebuilt).
package com.mopub.common;

public interface SdkInitializationListener
{
    void onInitializationFinished();
}
