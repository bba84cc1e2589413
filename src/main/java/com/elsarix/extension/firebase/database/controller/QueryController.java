/*
 * Wraps one Firebase query under a string identifier and turns its value and child callbacks into
 * named extension events that carry that identifier. Both listener objects are created once per
 * instance, so each add and remove call works on the same object; subclasses such as
 * DatabaseReferenceController attach these same protected listeners to their own reference.
 * Dispose detaches both listeners before clearing identifier, context and query, and any callback
 * that still arrives afterwards sees the null context and returns without dispatching.
 */
package com.elsarix.extension.firebase.database.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.database.events.DatabaseReferenceChildEvent;
import com.elsarix.extension.firebase.database.events.DatabaseReferenceEvent;
import com.elsarix.extension.firebase.database.utils.Logger;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class QueryController
{
	
	/**
	 * The query may be null, as DatabaseReferenceController passes; then the four add and remove
	 * methods only log and still return true.
	 */
	public QueryController (String id, IExtensionContext extContext, Query query)
	{
		_identifier = id;
		_extContext = extContext;
		_query = query;
	}
	
	
	/**
	 * Listeners are removed first, while _query is still set; once it is nulled, the removal calls
	 * would skip detaching. A subclass's overridden remove methods run here through dynamic
	 * dispatch.
	 */
	public void dispose ()
	{
		removeValueEventListener();
		removeChildEventListener();
		_identifier = null;
		_extContext = null;
		_query = null;
	}
	
	
	public Query getQuery ()
	{
		return _query;
	}
	
	
	/**
	 * Returns true whether or not a query was present to attach to.
	 */
	public boolean addValueEventListener ()
	{
		Logger.d( TAG, "addValueEventListener()" );
		if (_query != null)
		{
			_query.addValueEventListener( _eventListener );
		}
		return true;
	}
	

	/**
	 * Removes the same _eventListener instance that addValueEventListener registered, which is why
	 * the listener is a field rather than created per call.
	 */
	public boolean removeValueEventListener ()
	{
		Logger.d( TAG, "removeValueEventListener()" );
		if (_query != null)
		{
			_query.removeEventListener( _eventListener );
		}
		return true;
	}	
	
	
	public boolean addChildEventListener ()
	{
		Logger.d( TAG, "addChildEventListener()");
		if (_query != null)
		{
			_query.addChildEventListener( _childListener );
		}
		return true;
	}
	

	public boolean removeChildEventListener ()
	{
		Logger.d( TAG, "removeChildEventListener()");
		if (_query != null)
		{
			_query.removeEventListener( _childListener );
		}
		return true;
	}

	
	
	//////////////////////////////////////////////////////////
	//// DATA HANDLERS
	
	
	protected ValueEventListener _eventListener = new ValueEventListener()
	{
		// The payload is built from the snapshot with this controller's identifier, so the
		// receiver can tell which stored controller fired.
		@Override
		public void onDataChange( DataSnapshot data )
		{
			Logger.d( TAG, "[%s]:onDataChange()", _identifier );
			// Guards callbacks delivered after dispose, which nulls _extContext.
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:value:changed",
									   DatabaseReferenceEvent.formatSnapshotForEvent( _identifier, data ) );
		}
		
		
		@Override
		public void onCancelled( DatabaseError error )
		{
			Logger.d( TAG, "[%s]:onCancelled()", _identifier );
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:value:changed:error",
					   DatabaseReferenceEvent.formatForErrorEvent( _identifier, error.getCode(), error.getMessage() ) );
		}
	};
	
	
	
	/**
	 * Each of the five callbacks maps to its own event name; added, changed and moved forward the
	 * previous sibling key.
	 */
	protected ChildEventListener _childListener = new ChildEventListener()
	{
		
		@Override
		public void onChildAdded( DataSnapshot data, String prevChild )
		{
			Logger.d( TAG, "[%s]:onChildAdded()", _identifier );
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:child:added",
									   DatabaseReferenceChildEvent.formatSnapshotForEvent( _identifier, data, prevChild ) );
		}
		

		@Override
		public void onChildChanged( DataSnapshot data, String prevChild )
		{
			Logger.d( TAG, "[%s]:onChildChanged()", _identifier );
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:child:changed",
									   DatabaseReferenceChildEvent.formatSnapshotForEvent( _identifier, data, prevChild ) );
		}
		
		
		@Override
		public void onChildRemoved( DataSnapshot data )
		{
			Logger.d( TAG, "[%s]:onChildRemoved()", _identifier );
			if (_extContext == null) return; // Already disposed
			// A removal has no previous sibling key, so null is passed in its place.
			_extContext.dispatchEvent( "dbref:child:removed",
									   DatabaseReferenceChildEvent.formatSnapshotForEvent( _identifier, data, null ) );
		}
		
		
		@Override
		public void onChildMoved( DataSnapshot data, String prevChild )
		{
			Logger.d( TAG, "[%s]:onChildMoved()", _identifier );
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:child:moved",
									   DatabaseReferenceChildEvent.formatSnapshotForEvent( _identifier, data, prevChild ) );
		}
		
		
		@Override
		public void onCancelled( DatabaseError error )
		{
			Logger.d( TAG, "[%s]:onCancelled()", _identifier );
			if (_extContext == null) return; // Already disposed
			_extContext.dispatchEvent( "dbref:child:error",
									   DatabaseReferenceChildEvent.formatForErrorEvent( _identifier, error.getCode(), error.getMessage() ) );			
		}
	};
	
	
	//////////////////////////////////////////////////////////
	//// ACCESS
	
	private Query					_query;
	
	/**
	 * Echoed in every event; null after dispose.
	 */
	protected String				_identifier;
	/**
	 * Set to null by dispose; every callback checks it before dispatching.
	 */
	protected IExtensionContext		_extContext;
	
	
	public final static String TAG = "QueryController";
	
}
