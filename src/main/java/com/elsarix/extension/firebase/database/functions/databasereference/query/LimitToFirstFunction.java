/*
 * Reads an identifier and a limit, then finds the stored reference or, failing that, the stored
 * query with that identifier. It applies limitToFirst to the match and registers the resulting
 * query with the controller.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.query;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.QueryController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.google.firebase.database.Query;

/**
 * Builds a new query limited to the first N children of a stored reference or query, and returns
 * its new identifier.
 */
public class LimitToFirstFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try
		{
			DatabaseContext        ctx = (DatabaseContext) context;
			String newId = "";
			if ( ctx.v )
			{
				String identifier = args[0].getAsString();
				int limit = args[1].getAsInt();

				//
				//	Query
				//
				DatabaseReferenceController controller = ctx.controller().getReferenceByIdentifier( identifier );
				if ( controller != null )
				{
					// Firebase queries are immutable, so limitToFirst returns a new Query and the
					// stored reference stays as it was; the new query gets its own identifier.
					Query query = controller.getReference().limitToFirst( limit );
					newId = ctx.controller().storeQuery( query );
				}
				else
				{
					QueryController queryController = ctx.controller().getQueryByIdentifier( identifier );
					if ( queryController != null )
					{
						Query query = queryController.getQuery().limitToFirst( limit );
						newId = ctx.controller().storeQuery( query );
					}
				}
			}
			// newId stays empty when ctx.v is false or neither lookup matches.
			result = FREObject.newObject( newId );
		}
		catch (Exception e)
		{
			// A limit that Firebase rejects, or an args entry that cannot be read as an int,
			// throws and the call returns null.
			Errors.handleException( context, e );
		}

		return result;
	}
}
