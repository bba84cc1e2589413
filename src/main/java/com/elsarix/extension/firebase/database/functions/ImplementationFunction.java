/*
 * An AIR function that returns the constant DatabaseContext.IMPLEMENTATION as an ActionScript
 * string, ignoring its arguments.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Returns the implementation name held on the context class.
 */
public class ImplementationFunction implements FREFunction 
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
        // Only FREWrongThreadException is caught; in that case the method returns null rather than
        // the name.
        try
        {
            result = FREObject.newObject( DatabaseContext.IMPLEMENTATION );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException(context, e);
        }
        return result;
	}

}
