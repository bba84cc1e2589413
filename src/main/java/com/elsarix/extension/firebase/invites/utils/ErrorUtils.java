/*
 * Turns an exception into a JSON error object, with its localized message under "description" and
 * an "info" object that holds the class's simple name and the same message.
 */
package com.elsarix.extension.firebase.invites.utils;

import org.json.JSONObject;

public class ErrorUtils
{

    public static JSONObject exceptionToErrorObject( Exception e )
    {
        try
        {
            JSONObject error = new JSONObject();
            // A null exception yields an empty object rather than null.
            if (e != null)
            {
                error.put( "description", e.getLocalizedMessage() );

                JSONObject info   = new JSONObject();
                info.put( "className", e.getClass().getSimpleName() );
                info.put( "localizedMessage", e.getLocalizedMessage() );
                error.put( "info", info );
            }
            return error;
        }
        catch (Exception e2) {}
        return null;
    }

}
