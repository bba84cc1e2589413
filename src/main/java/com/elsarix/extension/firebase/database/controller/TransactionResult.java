/*
 * Holds the extension's answer to one transaction pass: abort it, or replace its data.
 */
package com.elsarix.extension.firebase.database.controller;

import java.util.Locale;

public class TransactionResult 
{
	public boolean 				shouldAbort		= false;
	/**
	 * Read only when shouldAbort is false; supplies the value and priority written into the
	 * current data.
	 */
	public TransactionResultData resultData		= null;
	
	@Override
	public String toString ()
	{
		return String.format( Locale.UK, "TransactionResult < shouldAbort = %b, resultData = %s >", 
				shouldAbort, 
				(resultData == null ? "null" : resultData.toString() ) );
	}
}
