package com.elsarix.extension.firebase.database.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.database.events.DatabaseReferenceEvent;
import com.elsarix.extension.firebase.database.utils.Logger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Wraps a DatabaseReference and dispatches write, read, transaction and listener results as events
 * tagged with this controller's identifier.
 */
public class DatabaseReferenceController extends QueryController
{

	public DatabaseReferenceController (String id, IExtensionContext extContext, DatabaseReference reference) 
	{
		// The query passed up is null, so the base class listener methods do nothing; they are
		// overridden here to act on _reference.
		super( id, extContext, null );
		_reference = reference;
		_transactions = new HashMap<String, TransactionController>();
	}
	
	
	@Override
	public void dispose ()
	{
		super.dispose();
		_reference = null;
		// Pending transactions are dropped; a transaction thread still blocked in doTransaction is
		// not woken by this.
		_transactions.clear();
		_transactions = null;
	}
	
	
	public DatabaseReference getReference ()
	{
		return _reference;
	}
	
	
	/**
     * The key of the location that this reference references.
     *
     * @return the key, or an empty string when the reference is disposed
     */
	public String getKey ()
	{
		if (_reference != null)
		{
			return _reference.getKey();
		}
		return "";
	}

	
	/**
	 * Returns true once the write is requested; success or failure arrives later as a complete or
	 * error event.
	 */
	public boolean setValue (Object value, String priority)
	{
		Logger.d( TAG, "setValue( )" );
		
		_reference.setValue(value, priority, new DatabaseReference.CompletionListener() {
		    @Override
		    public void onComplete(DatabaseError error, DatabaseReference ref) 
		    {
		    	// The callback may arrive after dispose has cleared the context, so it is ignored
		    	// then.
		    	if (_extContext == null) return; // Already disposed 
		    	if (error == null)
		    	{
		    		_extContext.dispatchEvent( "dbref:setvalue:complete", DatabaseReferenceEvent.formatForEvent( _identifier ) );
		    	}
		    	else
		    	{
		    		_extContext.dispatchEvent( "dbref:setvalue:error",  DatabaseReferenceEvent.formatForErrorEvent( _identifier, error.getCode(), error.getMessage()) );	
		    	}
		    }
		});
		
		return true;
	}
	
	
	/**
     * Write multiple values to the Firebase Database. You can specify child keys to operate on, using a path-like syntax (i.e. "a/b/c"). 
     * Child keys specified in updates will be merged with the existing data at this location. Child keys specified in updates that already exist at this location will be overwritten.
     *
     * @param update 		A hash map representing keys and their values to update.
     * @return              return the success of the operation
     */
	public boolean updateChildren (Map<String, Object> update)
	{
		Logger.d( TAG, "updateChildren()" );
		if (update != null)
		{
			try
			{
				_reference.updateChildren(
					update, 
					new DatabaseReference.CompletionListener() 
					{
					    @Override
					    public void onComplete(DatabaseError error, DatabaseReference ref) 
					    {
					    	if (_extContext == null) return; // Already disposed 
					    	if (error == null)
					    	{
					    		_extContext.dispatchEvent( "dbref:updatechildren:complete", DatabaseReferenceEvent.formatForEvent( _identifier ) );
					    	}
					    	else
					    	{
					    		_extContext.dispatchEvent( "dbref:updatechildren:error", DatabaseReferenceEvent.formatForErrorEvent( _identifier, error.getCode(), error.getMessage()) );
					    	}
					    }
					});
				return true;
			}
			catch (Exception e)
			{
				// A synchronous failure is reported as an error event with code 0 and the method
				// returns false.
				_extContext.dispatchEvent( "dbref:updatechildren:error", DatabaseReferenceEvent.formatForErrorEvent( _identifier, 0, e.getMessage()) );
			}
		}
		
		return false;
	}
	
	
	/**
     * Removes the data at this location.
     *
     * @return	return the success of the operation
     */
	public boolean removeValue ()
	{
		Logger.d( TAG, "removeValue()" );
		_reference.removeValue(new DatabaseReference.CompletionListener() {
		    @Override
		    public void onComplete(DatabaseError error, DatabaseReference ref) 
		    {
		    	if (_extContext == null) return; // Already disposed 
		    	if (error == null)
		    	{
		    		_extContext.dispatchEvent( "dbref:removevalue:complete", DatabaseReferenceEvent.formatForEvent( _identifier ) );
		    	}
		    	else
		    	{
		    		_extContext.dispatchEvent( "dbref:removevalue:error", DatabaseReferenceEvent.formatForErrorEvent( _identifier, error.getCode(), error.getMessage()) );
		    	}
		    }
		});
		
		return true;
	}

	
	
	
	/**
     * Reads the data at this location a single time and dispatches the snapshot, or an error if the read is cancelled.
     */
	public boolean once ()
	{
		Logger.d( TAG, "once()" );
		
		// Unlike the other callbacks this one does not check for disposal, so a result arriving
		// after dispose reaches a null context.
		final DatabaseReferenceController self = this;
		_reference.addListenerForSingleValueEvent(new ValueEventListener() 
		{
		    @Override
		    public void onDataChange(DataSnapshot data) 
		    {
		    	Logger.d( TAG, "once():onDataChange: " );
		    	self._extContext.dispatchEvent( "dbref:once:complete", DatabaseReferenceEvent.formatSnapshotForEvent( self._identifier, data ) );
		    }

		    @Override
		    public void onCancelled(DatabaseError error) 
		    {
		    	Logger.d( TAG, "once():onCancelled: " );
		    	self._extContext.dispatchEvent( "dbref:once:error", DatabaseReferenceEvent.formatForErrorEvent( self._identifier, error.getCode(), error.getMessage()) );
		    }
		});
		
		return true;
	}
	
	
	
	@Override
	public boolean addValueEventListener ()
	{
		Logger.d( TAG, "addValueEventListener()" );
		if (_reference != null)
		{
			_reference.addValueEventListener( _eventListener );
		}
		return true;
	}
	

	@Override
	public boolean removeValueEventListener ()
	{
		Logger.d( TAG, "removeValueEventListener()" );
		if (_reference != null)
		{
			_reference.removeEventListener( _eventListener );
		}
		return true;
	}	
	
	
	@Override
	public boolean addChildEventListener ()
	{
		Logger.d( TAG, "addChildEventListener()");
		if (_reference != null)
		{
			_reference.addChildEventListener( _childListener );
		}
		return true;
	}
	

	@Override
	public boolean removeChildEventListener ()
	{
		Logger.d( TAG, "removeChildEventListener()");
		if (_reference != null)
		{
			_reference.removeEventListener( _childListener );
		}
		return true;
	}

	
	//////////////////////////////////////////////////////////
	//// DATA HANDLERS
	
	
	/**
	 * 
	 * @param applyLocally True to apply the transaction to the local state immediately and raise intermediate events. Pass false to wait for the server to return a value before raising events.
	 * @return the identifier of the new transaction
	 */
	public String runTransaction (boolean applyLocally)
	{
		Logger.d( TAG, "runTransaction( %b )", applyLocally );
		
		// Each transaction gets a random identifier that the caller must send back to
		// resultForTransaction.
		final String transactionIdentifier = UUID.randomUUID().toString();
		final String databaseReferenceIdentifier = _identifier;
		
		final TransactionController transaction = new TransactionController( databaseReferenceIdentifier, transactionIdentifier, _extContext );
		_transactions.put( transactionIdentifier, transaction );
		
		_reference.runTransaction( transaction, applyLocally );
		
		return transactionIdentifier;
	}
	
	
	/**
	 * Unknown transaction identifiers are only logged, leaving any waiting transaction blocked.
	 */
	public void resultForTransaction (String transactionIdentifier, String dataIdentifier, TransactionResult result)
	{
		Logger.d( TAG, "resultForTransaction( %s )", transactionIdentifier );
		
		TransactionController transaction = _transactions.get( transactionIdentifier );
		if (transaction != null)
		{
			transaction.setResultAndResume( dataIdentifier, result );
		}
		else
		{
			Logger.d( TAG, "Could not find transaction: %s", transactionIdentifier );
		}
	}
	
	
	//////////////////////////////////////////////////////////
	//// ON DISCONNECT
	
	
	public boolean onDisconnect_cancel ()
	{
		Logger.d( TAG, "onDisconnect_cancel()" );
		// The on-disconnect callbacks here dispatch no events, so completion and errors of these
		// operations are not reported.
		_reference.onDisconnect().cancel(new DatabaseReference.CompletionListener() {
		    @Override
		    public void onComplete(DatabaseError error, DatabaseReference ref) 
		    {
		    	
		    }
		});
		return true;
	}
	
	
	public boolean onDisconnect_removeValue ()
	{
		Logger.d( TAG, "onDisconnect_removeValue()" );
		_reference.onDisconnect().removeValue(new DatabaseReference.CompletionListener() {
		    @Override
		    public void onComplete(DatabaseError error, DatabaseReference ref) 
		    {
		    	
		    }
		});
		return true;
	}
	
	
	public boolean onDisconnect_setValue (Object value, String priority)
	{
		Logger.d( TAG, "onDisconnect_setValue( )" );
		_reference.onDisconnect().setValue(value, priority, new DatabaseReference.CompletionListener() {
		    @Override
		    public void onComplete(DatabaseError error, DatabaseReference ref) 
		    {
		    	
		    }
		});
		return true;
	}
	
	
	/**
     * Ensure the data at this location is updated with the specified values when the client is disconnected.
     *
     * @param value        The map representing the hash keys and values to updated upon disconnect.
     * @return				return the success of the operation
     */
	public boolean onDisconnect_updateChildren (Map<String, Object> value)
	{
		Logger.d( TAG, "onDisconnect_updateChildren()" );
		
		// A null map is rejected with false and nothing is queued.
		if (value != null)
		{
			_reference.onDisconnect().updateChildren(
				value, 
				new DatabaseReference.CompletionListener() 
				{
				    @Override
				    public void onComplete(DatabaseError error, DatabaseReference ref) 
				    {
				    	if (_extContext == null) return; // Already disposed 
				    }
				});
			return true;
		}
		
		return false;
	}
	
	
	////////////////////////////////////////////////////////////
	//// PROPERTIES
	
	private Map<String, TransactionController> _transactions = null;
	private DatabaseReference				_reference;
	

	public final static String TAG = "DatabaseReferenceController";
	
}
