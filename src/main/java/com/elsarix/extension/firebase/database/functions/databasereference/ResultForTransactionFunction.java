/*
 * Reads the reference, transaction and data identifiers from args[0..2] and packs args[3..5] into
 * a TransactionResult. It then hands that result, with both identifiers, to resultForTransaction
 * on the stored reference's controller. The transaction identifier is the one
 * RunTransactionFunction returned.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.TransactionResult;
import com.elsarix.extension.firebase.database.controller.TransactionResultData;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

/**
 * Answers one pass of a transaction: abort it, or commit a new value and priority.
 */
public class ResultForTransactionFunction implements FREFunction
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
                String referenceIdentifier = ( args[ 0 ].getAsString() );
                String transactionIdentifier = ( args[ 1 ].getAsString() );
                String dataIdentifier = ( args[ 2 ].getAsString() );

                // The inner catch keeps a bad value argument, or a failure inside
                // resultForTransaction, from turning the result into null; the call then still
                // returns false.
                try
                {
                    TransactionResult transactionResult = new TransactionResult();
                    transactionResult.shouldAbort = ( args[ 3 ].getAsBool() );
                    // args[4] and args[5] are read only when not aborting, so an abort call may
                    // pass just four arguments; for example (ref, tx, data, true) sets shouldAbort
                    // and never assigns resultData.
                    if (!transactionResult.shouldAbort)
                    {
                        transactionResult.resultData = new TransactionResultData();
                        transactionResult.resultData.value = ObjectTypeUtils.valueFromValueWithProperties( args[ 4 ] );
                        // Priority is optional; a null argument is passed on as null.
                        transactionResult.resultData.priority = ( args[ 5 ] == null ? null : args[ 5 ].getAsString() );
                    }

                    // The result is built before this lookup, so argument errors surface even when
                    // the reference is unknown.
                    DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                    if (ref != null)
                    {
                        ref.resultForTransaction( transactionIdentifier, dataIdentifier, transactionResult );
                        // True only means the answer was handed to the controller, not that the
                        // transaction committed.
                        b = true;
                    }
                }
                catch (Exception e)
                {
                    Errors.handleException(e);
                }
            }
            result = FREObject.newObject( b );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        return result;
    }

}
