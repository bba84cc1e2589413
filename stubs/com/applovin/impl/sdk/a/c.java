// Stand-in for the AppLovin SDK's postback result (plain: an ad service is not rebuilt).
package com.applovin.impl.sdk.a;

import java.util.Map;

public class c
{
    private final String mResult;
    private final Map<String, String> mParams;

    public c( String result, Map<String, String> params )
    {
        mResult = result;
        mParams = params;
    }

    /** The postback's parameters; null when there are none. */
    public Map<String, String> a()
    {
        return mParams;
    }

    public String b()
    {
        return mResult;
    }
}
