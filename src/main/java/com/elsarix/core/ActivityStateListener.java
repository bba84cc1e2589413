package com.elsarix.core;

import android.content.Intent;

/**
 * Base of the controllers: the contexts forward the activity's lifecycle to these methods, which do
 * nothing unless a controller overrides them.
 */
public class ActivityStateListener
{
	public void onStart()
	{
	}

	public void onRestart()
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onStop()
	{
	}

	public void onDestroy()
	{
	}

	/**
	 * Empty defaults, so a controller overrides only the callbacks it needs.
	 */
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	}
}
