package com.elsarix.extension.firebase.database.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.database.utils.Logger;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.UUID;

/**
 * Owns the FirebaseDatabase instance and the registries of reference and query controllers, each
 * keyed by a string identifier that is handed out to callers and used to look the controller up
 * again.
 */
public class DatabaseController extends ActivityStateListener
{
	
	public DatabaseController (IExtensionContext extContext)
	{
		_extContext = extContext;
		_references = new HashMap<String, DatabaseReferenceController>();
		_queries = new HashMap<String, QueryController>();
		_database = FirebaseDatabase.getInstance();
	}
	
	
	/**
	 * Disposes the stored controllers, removing their listeners, and drops the database and
	 * context; after this, any method that touches _database throws and reports the failure
	 * through Errors instead.
	 */
	public void dispose ()
	{
		if (_database != null)
		{
			_database = null;
		}
		for (DatabaseReferenceController dbRef : _references.values())
		{
			dbRef.dispose();
		}
		_references.clear();
		for (QueryController dbq : _queries.values())
		{
			dbq.dispose();
		}
		_queries.clear();
		
		_extContext = null;
	}
	
	
	/**
     * Configure the database to allow offline capabilities and data persistence
     *
     * @param enabled 		enable or disable persistence
     * @return				return the success of the operation
     */
	public boolean setPersistenceEnabled (boolean enabled)
	{
		Logger.d( TAG, "setPersistenceEnabled( %b )", enabled );
		try
		{		
			_database.setPersistenceEnabled( enabled );
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}
	
	
	/**
     * Get the SDK version
     * 
     * @return the SDK version, or an empty string on failure
     */
	public String getSdkVersion ()
	{
		Logger.d( TAG, "getSdkVersion()" );
		try
		{
			return FirebaseDatabase.getSdkVersion();
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return "";
	}
	
	
	/**
     * Stores a DatabaseReferenceController for the location at the specified path,
     * or for the root location when no path is given.
     *
     * @param location 		An optional location/path
     * @return				The identifier of the stored reference, or an empty string on failure
     */
	public String getReference (String location)
	{
		Logger.d( TAG, "getReference( %s )", location );
		try
		{
			DatabaseReference dbRef = null;
			
			// A null or empty location maps to the root reference rather than to an error.
			if (location != null && location.length() > 0)
			{
				dbRef = _database.getReference( location );			
			}
			else
			{
				dbRef = _database.getReference();
			}
			return storeReference( dbRef );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return "";
	}
	

	/**
     * Stores a DatabaseReferenceController for the location at the specified url.
     * A null or empty url returns an empty string.
     *
     * @param url 			The url of the location
     * @return				The identifier of the stored reference, or an empty string on failure
     */
	public String getReferenceFromUrl (String url)
	{
		Logger.d( TAG, "getReferenceFromUrl( %s )", url );
		
		if (url != null)
		{
			try
			{
				// An empty url falls through to the empty-string result without calling the
				// database.
				if (url.length() > 0)
				{
					DatabaseReference dbRef = _database.getReferenceFromUrl( url );			
					return storeReference( dbRef );
				}
			}
			catch (Exception e)
			{
				Errors.handleException( e );
			}
		}
		
		return "";
	}
	
	
	
	/**
     * The purgeOutstandingWrites method will immediately end all currently oustanding writes, rolling back any local changes with a "cancelled" callback in the process. 
     */
	public void purgeOutstandingWrites ()
	{
		Logger.d( TAG, "purgeOutstandingWrites()" );
		try
		{
			_database.purgeOutstandingWrites();
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}

	
	
	/**
     * The goOnline method needs to be called if you manually called the goOffline method if you want the Database client to re-connect to the Database servers and start receiving data and events again. 
     * If you have never called goOffline, there is no need to call this method as the Database client is always connected initially.
     */
	public void goOnline ()
	{
		Logger.d( TAG, "goOnline()" );
		try
		{
			_database.goOnline();
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}
	
	
	/**
     * The goOffline method disconnects the Database client from the Database server and pauses all Database activity until the goOnline method is called. 
     */
	public void goOffline ()
	{
		Logger.d( TAG, "goOffline()" );
		try
		{
			_database.goOffline();
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}

	
	//////////////////////////////////////////////////////////
	//// DATA GET / SET
	
	
	public DatabaseReferenceController getReferenceByIdentifier (String identifier)
	{
		Logger.d( TAG, "getReferenceFromIdentifier( %s )", identifier );
		return _references.get( identifier );
	}
	
	
	public QueryController getQueryByIdentifier (String identifier)
	{
		Logger.d( TAG, "getQueryByIdentifier( %s )", identifier );
		return _queries.get( identifier );
	}
	
	
	/**
	 * One identifier may name a reference, a query or neither; both registries are checked, and an
	 * unknown identifier does nothing.
	 */
	public void disposeByIdentifier (String identifier)
	{
		Logger.d( TAG, "disposeByIdentifier( %s )", identifier );
		DatabaseReferenceController dbRef = _references.get( identifier );
		if (dbRef != null)
		{
			// Disposing first removes the controller's listeners while its query or reference is
			// still set.
			dbRef.dispose();
			_references.remove( identifier );
		}
			
		QueryController dbq = _queries.get( identifier );
		if (dbq != null)
		{
			dbq.dispose();
			_queries.remove( identifier );
		}
	}
	
	
	//////////////////////////////////////////////////////////
	//// DATA STORE MANAGEMENT
	
	
	public String storeReference (DatabaseReference ref)
	{
		if (ref == null) 
		{
			return "";
		}
		
		String id = generateIdentifierForReference( ref );
		if (!_references.containsKey( id ))
		{
			DatabaseReferenceController dbRef = new DatabaseReferenceController( id, _extContext, ref ); 
			_references.put( id, dbRef );
		}
		return id;
	}
	
	
	public String storeQuery (Query query)
	{
		if (query == null) 
		{
			return "";
		}
		
		// Queries get a random identifier, so every call registers a new controller even for an
		// identical query.
		String id = UUID.randomUUID().toString();
		QueryController dbq = new QueryController( id, _extContext, query ); 
		_queries.put( id, dbq );
		
		return id;
	}
	
	
	
	/**
	 * Builds the identifier from the keys of the reference and all its parents, joined by "/".
	 */
	private String generateIdentifierForReference (DatabaseReference ref)
	{
		String key;
		if (ref.getKey() == null)
		{
			key = "/"; // We are at the root location
		}
		else
		{
			key = ref.getKey() + "/";
		}
		
		String id = "";
		DatabaseReference parentRef = ref.getParent();
		if (parentRef != null)
		{
			id = generateIdentifierForReference( parentRef ); 
		}
		
		id += key;
		
		return id;
	}
	
	
	
	//////////////////////////////////////////////////////////
	//// ACCESS
	
	private FirebaseDatabase _database;
	private IExtensionContext _extContext;
	private HashMap<String, DatabaseReferenceController> _references;
	private HashMap<String, QueryController> _queries;
	
	
	public final static String TAG = "DatabaseController";

}
