/*
 * Turns keepSynced on or off for an object named by an identifier from the runtime. It tries the
 * controller's stored references first, then its stored queries under the same identifier. It
 * returns true only when a match was found and keepSynced did not throw. It returns false when the
 * v flag is false, nothing matches or the call failed. Failures inside keepSynced are reported
 * through the one-argument Errors.handleException, while failures reading arguments or building
 * the result go to the context form and return null.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.QueryController;
import com.elsarix.extension.firebase.database.utils.Errors;

public class KeepSyncedFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            // b starts true and every failure branch clears it, so the success paths need no
            // assignment of their own.
            boolean b = true;
            if (ctx.v)
            {
                String referenceIdentifier = ( args[ 0 ].getAsString() );
                boolean doSync = ( args[ 1 ].getAsBool() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                if (ref != null)
                {
                    try
                    {
                        ref.getReference().keepSynced( doSync );
                    }
                    catch (Exception e)
                    {
                        Errors.handleException(e);
                        b = false;
                    }
                }
                else
                {
                    // A query is consulted only when no reference has this identifier, so a
                    // reference wins if both share it.
                    QueryController q = ctx.controller().getQueryByIdentifier(referenceIdentifier);
                    if (q != null)
                    {
                        try
                        {
                            q.getQuery().keepSynced( doSync );
                        }
                        catch (Exception e)
                        {
                            Errors.handleException(e);
                            b = false;
                        }
                    }
                    else
                    {
                        b = false;
                    }
                }
            }
            else
            {
                b = false;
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
