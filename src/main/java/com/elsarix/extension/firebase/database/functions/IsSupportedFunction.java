/*
 * An AIR function that always answers true, ignoring its arguments and context.
 */
package com.elsarix.extension.firebase.database.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Answers true: the extension is supported on Android.
 */
public class IsSupportedFunction implements FREFunction 
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
        // Only FREWrongThreadException is caught; after it, null is returned instead of true.
        try
        {
            result = FREObject.newObject( true );
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException(context, e);
        }
        return result;
	}

}
