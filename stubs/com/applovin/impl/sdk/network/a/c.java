// Stand-in for the AppLovin SDK's network callback.
package com.applovin.impl.sdk.network.a;

public interface c<T>
{
    void a( int statusCode );

    void a( T response, int statusCode );
}
