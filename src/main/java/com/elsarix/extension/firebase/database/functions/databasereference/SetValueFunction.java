/*
 * Writes a value to a stored reference. The second argument is converted with
 * ObjectTypeUtils.valueFromValueWithProperties and passed, with an optional priority string, to
 * the reference controller's setValue, whose boolean is returned. False comes back when the v flag
 * is false, the identifier is unknown or the conversion or write throws. Null comes back only when
 * reading the first arguments or building the result fails.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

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
                    // Conversion runs before the lookup, so a value that cannot be converted is
                    // reported even when the identifier matches nothing.
                    Object o = ObjectTypeUtils.valueFromValueWithProperties( value );

                    DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                    if (ref != null)
                    {
                        // The controller's own boolean is returned unchanged, so its meaning of
                        // success is what the runtime sees.
                        b = ref.setValue( o, priority );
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
