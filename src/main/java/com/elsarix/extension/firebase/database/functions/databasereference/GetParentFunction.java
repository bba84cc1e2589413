/*
 * Resolves the identifier in args[0] to a stored reference, asks Firebase for that reference's
 * parent, registers the parent with the controller and returns the identifier it is registered
 * under, so later calls can address the parent by that string.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.google.firebase.database.DatabaseReference;

/**
 * Stores the parent of a known reference and returns the new identifier; the root has none, which
 * gives an empty string.
 */
public class GetParentFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            // Stays empty when ctx.v is false or the identifier is unknown, and nothing is stored
            // in those cases.
            String identifier = "";
            if (ctx.v)
            {
                String referenceIdentifier = ( args[ 0 ].getAsString() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                if (ref != null)
                {
                    DatabaseReference getParent = ref.getReference().getParent();
                    identifier = ctx.controller().storeReference( getParent );
                }
            }
            result = FREObject.newObject( identifier );
        }
        catch (Exception e)
        {
            // On an exception the call returns null rather than a string.
            Errors.handleException(context, e);
        }
        return result;
    }

}
