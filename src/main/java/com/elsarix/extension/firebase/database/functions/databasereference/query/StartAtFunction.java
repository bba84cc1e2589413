/*
 * Builds a new query that starts at a given value, on top of a stored reference or an earlier
 * stored query, and returns the new query's identifier. The second argument holds a type name plus
 * a value for ObjectTypeUtils to convert; the optional third argument is a child key. startAt
 * chooses the typed Firebase overload, and storeQuery registers the result, so the returned
 * identifier can feed further query functions.
 */
package com.elsarix.extension.firebase.database.functions.databasereference.query;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.database.DatabaseContext;
import com.elsarix.extension.firebase.database.controller.DatabaseReferenceController;
import com.elsarix.extension.firebase.database.controller.QueryController;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.ObjectTypeUtils;
import com.google.firebase.database.Query;

public class StartAtFunction implements FREFunction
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
				String type = args[1].getProperty( "type" ).getAsString();
				Object valueObject = ObjectTypeUtils.getObjectByType( args[1].getProperty( "value" ),  type, null, null );
				// A null element means no key, which selects the one-argument overloads below.
				String key = args[2] == null ? null : args[2].getAsString();

				//
				//	Query
				//
				DatabaseReferenceController controller = ctx.controller().getReferenceByIdentifier( identifier );
				if ( controller != null )
				{
					Query query = startAt( valueObject, type, key, controller.getReference() );
					newId = ctx.controller().storeQuery( query );
				}
				else
				{
					QueryController queryController = ctx.controller().getQueryByIdentifier( identifier );
					if ( queryController != null )
					{
						Query query =  startAt( valueObject, type, key, queryController.getQuery() );
						newId = ctx.controller().storeQuery( query );
					}
				}
			}
			result = FREObject.newObject( newId );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}

		return result;
	}

	private Query startAt( Object valueObject, String type, String key, Query query )
	{
		if (type.equals("String"))
		{
			// For example startAt("m", "k2") keeps children valued "m" only when their key sorts
			// at or after "k2", while startAt("m") keeps every "m".
			return key == null ? query.startAt( (String) valueObject ) : query.startAt( (String) valueObject, key );
		}
		else if (type.equals("Boolean"))
		{
			return key == null ? query.startAt( (Boolean) valueObject ) : query.startAt( (Boolean) valueObject, key );
		}
		else if ("Number".equals( type ) || "int".equals( type ) || "uint".equals( type ))
		{
			return key == null ? query.startAt( (Double) valueObject ) : query.startAt( (Double) valueObject, key );
		}

		// Any other type name returns null, which call then hands to storeQuery unchanged.
		return null;
	}
}
