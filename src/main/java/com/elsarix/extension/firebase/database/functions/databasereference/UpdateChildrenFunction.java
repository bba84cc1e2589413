/*
 * Applies a multi-path update to a stored reference, built from a JSON string. The string must be
 * a JSON array whose items each hold a "path" string and an optional "valueWithProperties" object.
 * Each item becomes one entry in a map from path to converted value, and that map is handed to the
 * reference controller's updateChildren. The result is that call's boolean, or false when the v
 * flag is false, the identifier is unknown or anything in parsing, conversion or the update
 * throws.
 */
package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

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
                String json = ( args[ 1 ].getAsString() );

                try
                {
                    HashMap<String,Object> dict = new HashMap<>();

                    // Parsing fails unless the string is a JSON array; that error is caught below
                    // and the function returns false.
                    JSONArray array = new JSONArray( json );
                    for (int a = 0; a < array.length(); a++)
                    {
                        JSONObject obj = array.getJSONObject(a);
                        // An item with no "path" key makes getString throw, which abandons the
                        // whole update rather than skipping the item.
                        String path = obj.getString( "path" );
                        // A missing or null value entry stores null for that path.
                        JSONObject valueObj = obj.optJSONObject( "valueWithProperties" );
                        Object value = null;
                        if (valueObj != null)
                        {
                            value = ObjectTypeUtils.valueFromValueWithProperties( valueObj );
                        }
                        // Example: items with path "a/b" carrying a value object and path "c" with
                        // none give a map of a/b to the converted value and c to null; a repeated
                        // path keeps the later item's value.
                        dict.put( path, value );
                    }


                    DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                    if (ref != null)
                    {
                        b = ref.updateChildren( dict );
                    }
                }
                catch (Throwable e)
                {
                    // Throwable is caught here, so even errors that are not Exceptions end in a
                    // false result rather than null.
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
