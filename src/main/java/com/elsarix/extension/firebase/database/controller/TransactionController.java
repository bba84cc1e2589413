/*
 * Acts as a Firebase Transaction.Handler whose update logic lives in the extension: each
 * doTransaction pass stores its MutableData under a new data identifier, posts a "doTransaction"
 * event to the main looper, and blocks until setResultAndResume supplies a TransactionResult. The
 * result either aborts the pass or writes its value and priority into the current data. onComplete
 * then reports the final outcome as a complete or error event keyed by the reference and
 * transaction identifiers. _result is the state shared between the blocked pass and the thread
 * calling setResultAndResume.
 */
package com.elsarix.extension.firebase.database.controller;

import android.os.Handler;
import android.os.Looper;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.database.events.DatabaseReferenceEvent;
import com.elsarix.extension.firebase.database.utils.JSONUtils;
import com.elsarix.extension.firebase.database.utils.Logger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class TransactionController implements Transaction.Handler
{
	
	public TransactionController (String databaseReferenceIdentifier, String transactionIdentifier, IExtensionContext extContext) 
	{
		_databaseReferenceIdentifier = databaseReferenceIdentifier;
		_transactionIdentifier = transactionIdentifier;
		_extContext = extContext;
		_data = new HashMap<String, MutableData>();
	}
	
	
	
	/**
	 * The data identifier is only logged; the result goes to whichever pass is waiting. The result
	 * must not be null, since its toString is called for the log.
	 */
	public void setResultAndResume (String dataIdentifier, TransactionResult result)
	{
		Logger.d( TAG, "setResultAndResume( %s, %s )", dataIdentifier, result.toString() );
		
		// The result is written before waking the waiting thread; a pass that starts to wait
		// after it was written finds it set and does not wait.
		_result = result;
		
        synchronized (this) 
        {
            // Wakes the pass waiting on this same monitor in doTransaction.
            notifyAll();
        }
	}
	
	
	
	@Override
	public Transaction.Result doTransaction( MutableData currentData ) 
	{
		Logger.d( TAG, "doTransaction( %s )", (currentData == null ? "null" : currentData.toString()) );
		
		try
		{
			// Each pass waits for its own result.
			_result = null;
			// A new random identifier per pass keeps repeated passes of one transaction apart in
			// _data; entries are not removed afterwards.
			final String dataIdentifier = UUID.randomUUID().toString();
			_data.put( dataIdentifier, currentData );
			
			// Dispatch happens on the main thread while this worker thread blocks below.
			new Handler( Looper.getMainLooper() ).post( new Runnable() 
			{
			    @Override
			    public void run() 
			    {
			    	// Looks the data up in _data when the runnable runs rather than using
			    	// currentData directly.
			    	_extContext.dispatchEvent( "doTransaction", formatMutableDataForEvent( _databaseReferenceIdentifier, _transactionIdentifier, dataIdentifier, _data.get( dataIdentifier ) ) );
			    }
			});
			
			// Block this thread until setResultAndResume supplies the result
			Logger.d( TAG, "resultForTransaction(): %s", Thread.currentThread().getName() );
			Logger.d( TAG, "resultForTransaction(): wait: %s", dataIdentifier );
			synchronized( this )
			{
				// Blocks until a result is set; if this ran on the main thread, the posted event
				// could never be dispatched.
				while (_result == null)
				{
					// wait releases the monitor so setResultAndResume can enter; an
					// InterruptedException is caught below and the pass aborts.
					wait();
				}
			}
			Logger.d( TAG, "resultForTransaction(): continue: %s", dataIdentifier );
	
			// An abort request makes the transaction abort; an interrupted or failed wait aborts
			// too.
			if (_result != null && !_result.shouldAbort)
			{
	        	// If resultData is null here, the dereference throws and the catch turns the pass
	        	// into an abort.
	        	updateMutableData( currentData, _result.resultData );
	        	return Transaction.success(currentData);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
        return Transaction.abort();
	}
	
	
	private void updateMutableData (MutableData mutableData, TransactionResultData resultData)
	{
		mutableData.setValue( resultData.value );
		mutableData.setPriority( resultData.priority );
	}
	

	@Override
	public void onComplete( DatabaseError error, boolean committed, DataSnapshot currentItem ) 
	{
		// Committed without error reports the snapshot; not committed without error reports code
		// -1 with "aborted"; any error, even alongside a commit, reports the error's code and
		// message.
		if (committed && error == null)
		{
	    	_extContext.dispatchEvent( "dbref:transaction:complete", DatabaseReferenceEvent.formatSnapshotForEvent( _databaseReferenceIdentifier, _transactionIdentifier, currentItem ) );	
		}
		else if (!committed && error == null)
		{
	    	_extContext.dispatchEvent( "dbref:transaction:error", DatabaseReferenceEvent.formatForErrorEvent( _databaseReferenceIdentifier, _transactionIdentifier, -1, "aborted"));
		}
		else
		{
	    	_extContext.dispatchEvent( "dbref:transaction:error", DatabaseReferenceEvent.formatForErrorEvent( _databaseReferenceIdentifier, _transactionIdentifier, error.getCode(), error.getMessage()) );
		}
	}
	
	
	
	
	////////////////////////////////////////////////////////
	//// UTILS
	
	
	public static String formatMutableDataForEvent (String databaseReferenceIdentifier, String transactionIdentifier, String dataIdentifier, MutableData snapshot)
	{
		// Builds an object with id, tid and dataid, adding mutableData only for a non-null
		// snapshot; any exception yields "{}".
		try
		{
			JSONObject json = new JSONObject();
			json.put( "id", databaseReferenceIdentifier );
			json.put( "tid", transactionIdentifier );
			json.put( "dataid", dataIdentifier );
			if (snapshot != null)
			{
				json.put( "mutableData", JSONUtils.mutableDataToJson( snapshot ) );	
			}
			Logger.d( TAG, "formatMutableDataForEvent(): %s", json.toString() );
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
	
	
	
	////////////////////////////////////////////////////////
	//// ACCESS
	
	private final IExtensionContext _extContext;
	
	/**
	 * Written by setResultAndResume and cleared at the start of each pass.
	 */
	private TransactionResult _result = null;
	/**
	 * Keyed by per-pass data identifier.
	 */
	private final Map<String, MutableData> _data;
	private final String _databaseReferenceIdentifier;
	private final String _transactionIdentifier;
	

	public final static String TAG = "TransactionController";
	
}
