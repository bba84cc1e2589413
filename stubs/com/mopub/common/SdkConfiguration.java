// Stand-in for MoPub's SdkConfiguration (plain: the ad service is not rebuilt).
package com.mopub.common;

/**
 * The ad unit id is dropped here; MoPub's builder keeps it.
 */
public class SdkConfiguration
{
    public static class Builder
    {
        public Builder( String adUnitId )
        {
        }

        public SdkConfiguration build()
        {
            return new SdkConfiguration();
        }
    }
}
