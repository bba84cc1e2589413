/*
 * Resolves args[0] to a stored reference and starts a transaction through its controller, passing
 * args[1] as applyLocally. It then returns the transaction identifier that the controller
 * produces.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Starts a transaction on a known reference and returns its identifier; each pass then arrives as
 * a doTransaction event that resultForTransaction answers.
 */
public class RunTransactionFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            // Empty when ctx.v is false or the identifier is unknown; ResultForTransactionFunction
            // expects this identifier as its second argument.
            String transactionIdentifier = "";
            if (ctx.v)
            {
                String referenceIdentifier = ( args[ 0 ].getAsString() );
                boolean applyLocally = ( args[ 1 ].getAsBool() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                if (ref != null)
                {
                    transactionIdentifier = ref.runTransaction( applyLocally );
                }
            }
            result = FREObject.newObject( transactionIdentifier );
        }
        catch (Exception e)
        {
            // If reading the arguments or starting the transaction throws, null is returned
            // instead of an identifier.
            Errors.handleException(context, e);
        }
        return result;
    }

}
