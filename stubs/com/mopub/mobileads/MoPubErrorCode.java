// Stand-in for MoPub's MoPubErrorCode (plain: the ad service is not rebuilt).
package com.mopub.mobileads;

/**
 * Only one code here; MoPub's enum has many more.
 */
public enum MoPubErrorCode
{
    MISSING_AD_UNIT_ID( "Unable to serve ad due to missing ad unit id." );

    private final String mMessage;

    MoPubErrorCode( String message )
    {
        mMessage = message;
    }

    @Override
    public String toString()
    {
        return mMessage;
    }
}
