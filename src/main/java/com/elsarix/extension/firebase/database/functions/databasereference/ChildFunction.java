/*
 * An AIR function that looks up a stored reference by identifier and derives a child reference at
 * the given path. It stores that child with the controller and returns the identifier the
 * controller assigns. An empty string means v was false or the identifier was unknown, and null
 * means an exception was caught.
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
 * Stores the child at a path below a known reference and returns the new identifier.
 */
public class ChildFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            String identifier = "";
            if (ctx.v)
            {
                // Needs two arguments, the reference identifier then the path; fewer throw
                // ArrayIndexOutOfBoundsException, which is caught and gives null.
                String referenceIdentifier = ( args[ 0 ].getAsString() );
                String path = ( args[ 1 ].getAsString() );

                DatabaseReferenceController ref = ctx.controller().getReferenceByIdentifier( referenceIdentifier );
                // An unknown identifier leaves identifier empty rather than raising an error.
                if (ref != null)
                {
                    // The path may hold several segments: a reference at "users" with path
                    // "u1/name" gives "users/u1/name"; Firebase throws DatabaseException for a
                    // path with invalid characters.
                    DatabaseReference child = ref.getReference().child( path );
                    identifier = ctx.controller().storeReference( child );
                }
            }
            result = FREObject.newObject( identifier );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        // Returns the new identifier, an empty string for v false or an unknown reference, or null
        // after a caught exception.
        return result;
    }

}
