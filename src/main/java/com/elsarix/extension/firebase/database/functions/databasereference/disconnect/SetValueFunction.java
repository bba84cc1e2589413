/*
 * Registers an on-disconnect write for a stored reference. The second argument is converted with
 * ObjectTypeUtils.valueFromValueWithProperties and passed, with an optional priority string, to
 * the controller's onDisconnect_setValue, whose boolean is returned. False comes back when the v
 * flag is false, the identifier is unknown or the conversion or call throws. Null comes back only
 * when reading the first arguments or building the result fails.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.disconnect;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

public class SetValueFunction implements FREFunction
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
                FREObject value = args[ 1 ];
                String priority = ( args[ 2 ] == null ? null : args[ 2 ].getAsString() );

                try
                {
                    // The value is converted before the reference is looked up, so a conversion
                    // failure is reported and yields false even for an unknown identifier.
                    Object o = ObjectTypeUtils.valueFromValueWithProperties( value );

                    DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                    if (ref != null)
                    {
                        b = ref.onDisconnect_setValue( o, priority );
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
