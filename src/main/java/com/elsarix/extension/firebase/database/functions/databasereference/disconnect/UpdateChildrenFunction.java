/*
 * Builds a path-to-value map from an array of runtime objects and passes it to the reference
 * controller's onDisconnect_updateChildren, returning that call's boolean. Each element must
 * expose a "path" property read as a string, and its "valueWithProperties" property, when not
 * null, is converted by ObjectTypeUtils; otherwise the path maps to null. False is returned when
 * the v flag is false, the identifier is unknown or the loop or call throws an Exception. Null is
 * returned when reading the first arguments or building the result fails.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.disconnect;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

import java.util.HashMap;

public class UpdateChildrenFunction implements FREFunction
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
                // The second argument is taken directly as a runtime array, not as a JSON string;
                // this cast sits outside the inner try, so a non-array argument yields null
                // instead of false.
                FREArray array = ( (FREArray) args[ 1 ] );


                try
                {
                    HashMap<String,Object> dict = new HashMap<>();

                    for (int a = 0; a < array.getLength(); a++)
                    {
                        FREObject obj = array.getObjectAt(a);
                        // An element without a usable "path" property throws here, which abandons
                        // the whole update with a false result.
                        String path = obj.getProperty( "path" ).getAsString();
                        FREObject valueObj = obj.getProperty( "valueWithProperties" );
                        Object value = null;
                        if (valueObj != null)
                        {
                            value = ObjectTypeUtils.valueFromValueWithProperties( valueObj );
                        }
                        // A path that appears twice keeps the value from the later element, since
                        // the map entry is overwritten.
                        dict.put( path, value );
                    }


                    DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                    if (ref != null)
                    {
                        b = ref.onDisconnect_updateChildren( dict );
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
