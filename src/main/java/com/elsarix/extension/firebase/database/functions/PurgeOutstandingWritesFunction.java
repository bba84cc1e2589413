/*
 * An AIR function that calls purgeOutstandingWrites on the context's controller when the flag v is
 * true. It reports true after the call returns and false when v is false.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Ends the writes still waiting for the server; returns false when the context flag v is not set.
 */
public class PurgeOutstandingWritesFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            boolean b = false;
            if (ctx.v)
            {
                ctx.controller().purgeOutstandingWrites();
                // b becomes true only after the purge returns, so a failure inside it yields null,
                // never true.
                b = true;
            }
            result = FREObject.newObject( b );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        // Returns true on success, false when v is unset, or null when anything in the try block
        // threw.
        return result;
    }

}
