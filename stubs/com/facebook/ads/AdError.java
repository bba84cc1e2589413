// Stand-in for Audience Network's AdError (plain: the ad service is not rebuilt).
package com.facebook.ads;

public class AdError
{
    private final String mMessage;

    public AdError( String message )
    {
        mMessage = message;
    }

    public String getErrorMessage()
    {
        return mMessage;
    }
}
