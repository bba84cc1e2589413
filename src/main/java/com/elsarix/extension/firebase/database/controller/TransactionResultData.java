package com.elsarix.extension.firebase.database.controller;

import java.util.Locale;

/**
 * The new value and priority that the caller gives one pass of a transaction.
 */
public class TransactionResultData
{
	public Object	value		= null;
	public Object	priority	= null;
	
	@Override
	public String toString ()
	{
		// Fields still at their initial null print as "null".
		return String.format( Locale.UK, "TransactionResultData < value = %s, priority = %s >", value, priority );
	}
}
