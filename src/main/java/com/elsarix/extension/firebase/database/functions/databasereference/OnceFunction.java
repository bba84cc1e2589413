/*
 * Looks up the reference named by args[0] and returns the boolean that the controller's once()
 * reports for starting the read.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Reads a stored reference once; the data arrives as an event.
 */
public class OnceFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            // False also covers a false ctx.v and an unknown identifier, so the caller cannot tell
            // these cases from a read that failed to start.
            boolean b = false;
            if (ctx.v)
            {
                String referenceIdentifier = ( args[ 0 ].getAsString() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                if (ref != null)
                {
                    b = ref.once();
                }
            }
            result = FREObject.newObject( b );
        }
        catch (Exception e)
        {
            // Exceptions go to the one-argument Errors.handleException, without the context, and
            // null is returned.
            Errors.handleException(e);
        }
        return result;
    }

}
