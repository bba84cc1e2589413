/*
 * Reads an identifier and a child path, and resolves the identifier as a stored reference first
 * and as a stored query second. It applies orderByChild with the path to the match and registers
 * the new query with the controller.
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
 * Derives a new query ordered by the value at a child path from a stored reference or query, and
 * returns the identifier it was stored under.
 */
public class OrderByChildFunction implements FREFunction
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
				String path = args[1].getAsString();

				//
				//	Query
				//
				DatabaseReferenceController controller = ctx.controller().getReferenceByIdentifier( identifier );
				if ( controller != null )
				{
					// The source reference is left unchanged; orderByChild returns a separate
					// Query.
					Query query = controller.getReference().orderByChild( path );
					newId = ctx.controller().storeQuery( query );
				}
				else
				{
					QueryController queryController = ctx.controller().getQueryByIdentifier( identifier );
					if ( queryController != null )
					{
						// Ordering a query that already has an order makes Firebase throw, which
						// ends in the catch below with a null result.
						Query query = queryController.getQuery().orderByChild( path );
						newId = ctx.controller().storeQuery( query );
					}
				}
			}
			// Empty when ctx.v is false or no reference or query has the identifier.
			result = FREObject.newObject( newId );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}

		return result;
	}
}
