/*
 * Returns the boolean from addChildEventListener on whichever controller args[0] resolves to.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.query;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.QueryController;
import com.elsarix.extension.firebase.database.utils.Errors;

/**
 * Looks up the identifier first as a reference and then as a query, and adds a child listener to
 * whichever matches first.
 */
public class AddChildListenerFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			DatabaseContext        ctx = (DatabaseContext) context;
			// Stays false when ctx.v is false or neither lookup finds the identifier.
			boolean success = false;
			if ( ctx.v )
			{
				String identifier = args[0].getAsString();

				DatabaseReferenceController controller = ctx.controller().getReferenceByIdentifier( identifier );
				if ( controller != null )
				{
					success = controller.addChildEventListener();
				}
				else
				{
					// Reached only when no reference has this identifier; the same string is then
					// tried as a query identifier.
					QueryController queryController = ctx.controller().getQueryByIdentifier( identifier );
					if ( queryController != null )
					{
						success = queryController.addChildEventListener();
					}
				}
			}
			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			// Errors go to the one-argument handler without the context, and the call returns
			// null.
			Errors.handleException( e );
		}

		return result;
	}
}
