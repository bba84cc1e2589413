/*
 * Returns the fixed version string "1.0" to the runtime, or null after a wrong-thread failure has
 * been passed to Errors; the v flag is not checked.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.database.utils.Errors;

public class VersionFunction implements FREFunction 
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
        try
        {
            result = FREObject.newObject( "1.0" );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException(context, e);
        }
        return result;
	}

}
