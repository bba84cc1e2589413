// Stand-in for Google Play services' Task (a small working replacement): the result of work that
// completes once. Listeners run on the main looper once it is done, also when added after.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * complete may run only once. Listeners wait until then, or are posted at once if added after, and
 * each runs on the main looper. The Activity overload ignores the activity, while Google's removes
 * the listener when the activity stops.
 */
public class Task<TResult>
{
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;
    private final List<Runnable> mWaiting = new ArrayList<Runnable>();

    Task()
    {
    }

    synchronized void complete( TResult result, Exception exception )
    {
        if (mComplete)
        {
            throw new IllegalStateException( "Task is already complete" );
        }
        mComplete = true;
        mResult = result;
        mException = exception;
        for (Runnable listener : mWaiting)
        {
            new Handler( Looper.getMainLooper() ).post( listener );
        }
        mWaiting.clear();
    }

    private synchronized Task<TResult> whenDone( Runnable listener )
    {
        if (mComplete)
        {
            new Handler( Looper.getMainLooper() ).post( listener );
        }
        else
        {
            mWaiting.add( listener );
        }
        return this;
    }

    public synchronized boolean isSuccessful()
    {
        return mComplete && mException == null;
    }

    public synchronized TResult getResult()
    {
        if (!isSuccessful())
        {
            throw new IllegalStateException( "Task has no result", mException );
        }
        return mResult;
    }

    public synchronized Exception getException()
    {
        return mException;
    }

    public Task<TResult> addOnCompleteListener( Activity activity, OnCompleteListener<TResult> listener )
    {
        return addOnCompleteListener( listener );
    }

    public Task<TResult> addOnCompleteListener( final OnCompleteListener<TResult> listener )
    {
        return whenDone( () -> listener.onComplete( this ) );
    }

    public Task<TResult> addOnSuccessListener( final OnSuccessListener<? super TResult> listener )
    {
        return whenDone( () -> {
            if (isSuccessful())
            {
                listener.onSuccess( mResult );
            }
        } );
    }

    public Task<TResult> addOnFailureListener( final OnFailureListener listener )
    {
        return whenDone( () -> {
            if (!isSuccessful())
            {
                listener.onFailure( mException );
            }
        } );
    }
}
