package com.elsarix.extension.firebase.database.functions.databasereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Releases the stored reference or query with this identifier and its listeners.
 */
public class DisposeFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        // Stays null when anything throws, for example when no argument is passed.
        FREObject result = null;
        try
        {
            DatabaseContext ctx = (DatabaseContext) context;

            boolean b = false;
            // Returns false when v is unset; an unknown identifier is released without error.
            if (ctx.v)
            {
                String identifier = ( args[ 0 ].getAsString() );

                ctx.controller().disposeByIdentifier( identifier );
                b = true;
            }
            result = FREObject.newObject( b );
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return result;
    }

}
