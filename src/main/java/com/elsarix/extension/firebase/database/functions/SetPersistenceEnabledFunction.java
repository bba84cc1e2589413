/*
 * Forwards a boolean from the runtime to the controller's setPersistenceEnabled and returns the
 * controller's boolean answer. It returns false without calling the controller when the v flag is
 * false, and null after an exception goes to Errors.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

public class SetPersistenceEnabledFunction implements FREFunction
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
                // No null check is made here, so a missing argument throws into the outer handler
                // and yields null.
                boolean enabled = ( args[ 0 ].getAsBool() );
                b = ctx.controller().setPersistenceEnabled( enabled );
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
