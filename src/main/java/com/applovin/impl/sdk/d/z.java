/*
 * Runs as a task: it calls c(), and when that returns null it calls d() instead of sending
 * anything. Otherwise it turns the result into a JSON object, which it passes with a callback to
 * the inherited a(JSONObject, callback). That callback routes a status-code-only reply to a(int)
 * and a reply with a body to b(JSONObject).
 */
package com.applovin.impl.sdk.d;

import java.util.Map;

import org.json.JSONObject;

public abstract class z
        extends ab
{
    protected z(final String name, final com.applovin.impl.sdk.j sdk)
    {
        super( name, sdk );
    }

    protected abstract void b(JSONObject response);

    protected abstract com.applovin.impl.sdk.a.c c();

    protected abstract void d();

    /**
     * Starts from the object returned by i() and adds "result" from b(). It adds "params" only
     * when a() returns a non-null map, so a null map leaves that key out.
     */
    private JSONObject a(final com.applovin.impl.sdk.a.c postbackResult)
    {
        JSONObject json = i();
        com.applovin.impl.sdk.utils.i.a( json, "result", postbackResult.b(), b_3 );
        Map<String, String> params = postbackResult.a();
        if ( params != null )
        {
            com.applovin.impl.sdk.utils.i.a( json, "params", new JSONObject( params ), b_3 );
        }
        return json;
    }

    @Override
    public void run()
    {
        final com.applovin.impl.sdk.a.c postbackResult = c();
        if ( postbackResult == null )
        {
            d();
        }
        else
        {
            final JSONObject postbackJson = a( postbackResult );

            // The one-argument callback carries only a status code and goes to this task's a(int);
            // the two-argument callback hands the response body to b and drops its status code.
            a( postbackJson, new com.applovin.impl.sdk.network.a.c<JSONObject>()
            {
                @Override
                public void a(final int statusCode)
                {
                    z.this.a( statusCode );
                }

                @Override
                public void a(final JSONObject response, final int statusCode)
                {
                    z.this.b( response );
                }
            } );
        }
    }
}
