/*
 * Turns a database path passed from the runtime into a reference identifier string through the
 * context's controller. It returns an empty string without calling the controller when the v flag
 * is false, and null after an exception has been handed to Errors.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

public class GetReferenceFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            String identifier = "";
            if (ctx.v)
            {
                // A null first argument becomes a null path, which the controller receives as is.
                String path = ( args[ 0 ] == null ? null : args[ 0 ].getAsString() );
                identifier = ctx.controller().getReference(path);
            }
            result = FREObject.newObject( identifier );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        return result;
    }

}
