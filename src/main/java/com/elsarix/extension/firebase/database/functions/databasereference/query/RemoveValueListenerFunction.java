/*
 * Detaches the value event listener from a stored reference or query picked by the identifier in
 * the first argument, and answers with the controller's boolean result. A reference with that
 * identifier takes precedence; the query store is consulted only when none exists.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.query;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.QueryController;
import com.elsarix.extension.firebase.database.utils.Errors;

public class RemoveValueListenerFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			DatabaseContext        ctx = (DatabaseContext) context;
			// Remains false when ctx.v is false or neither store knows the identifier.
			boolean success = false;
			if ( ctx.v )
			{
				String identifier = args[0].getAsString();

				DatabaseReferenceController controller = ctx.controller().getReferenceByIdentifier( identifier );
				if ( controller != null )
				{
					success = controller.removeValueEventListener();
				}
				else
				{
					QueryController queryController = ctx.controller().getQueryByIdentifier( identifier );
					if ( queryController != null )
					{
						success = queryController.removeValueEventListener();
					}
				}
			}
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			// This handler receives only the exception, unlike the query-building functions, which
			// also pass the context.
			Errors.handleException( e );
		}

		return result;
	}
}
