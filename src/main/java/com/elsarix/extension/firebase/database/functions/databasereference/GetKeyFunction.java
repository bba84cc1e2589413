/*
 * Resolves the identifier in args[0] through the context's controller and returns that reference's
 * key as a string. When ctx.v is false or the identifier matches no stored reference, the empty
 * string set beforehand is returned.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Returns the key of a known reference; the root has no key.
 */
public class GetKeyFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            String key = "";
            if (ctx.v)
            {
                String referenceIdentifier = ( args[ 0 ].getAsString() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                if (ref != null)
                {
                    key = ref.getKey();
                }
            }
            result = FREObject.newObject( key );
        }
        catch (Exception e)
        {
            // Any exception, such as a missing args[0], goes to Errors.handleException with the
            // context, and the call then returns null instead of a string.
            Errors.handleException(context, e);
        }
        return result;
    }

}
