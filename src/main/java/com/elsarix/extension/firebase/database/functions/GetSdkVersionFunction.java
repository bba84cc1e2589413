/*
 * An AIR function that returns the SDK version string from the context's controller. It does so
 * only when the context's v flag is true, and returns an empty string otherwise.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Returns the database SDK version, or an empty string when the context flag v is false.
 */
public class GetSdkVersionFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            // Any context that is not a DatabaseContext throws ClassCastException here; it is
            // caught below and leaves the result null.
            DatabaseContext ctx = (DatabaseContext) context;

            String version = "";
            if (ctx.v)
            {
                version = ctx.controller().getSdkVersion();
            }
            result = FREObject.newObject( version );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        // The result is null after any caught failure, which is distinct from the empty string
        // returned when v is false.
        return result;
    }

}
