// Stand-in for Firebase Auth's receiver of the federated sign-in result: on the auth intent it signs
// in, or for a user links (or, when the intent's operation says so, reauthenticates), through zzad,
// and unregisters itself. An intent without a request fails the caller's task.
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import fgl.android.support.v4.content.LocalBroadcastManager;

final class zzai extends BroadcastReceiver
{
    static final String OPERATION = "com.google.firebase.auth.internal.OPERATION";
    static final String REAUTHENTICATE = "com.google.firebase.auth.internal.REAUTHENTICATE";

    private final zzad mManager;
    private final Activity mActivity;
    private final TaskCompletionSource<AuthResult> mSource;
    private final FirebaseAuth mAuth;
    private final FirebaseUser mUser;

    zzai( zzad manager, Activity activity, TaskCompletionSource<AuthResult> source, FirebaseAuth auth, FirebaseUser user )
    {
        mManager = manager;
        mActivity = activity;
        mSource = source;
        mAuth = auth;
        mUser = user;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (!intent.hasExtra( "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST" ))
        {
            mSource.setException( new FirebaseException( "The federated sign-in was not completed." ) );
            zzad.zzfk();
        }
        else if (mUser == null)
        {
            zzad.access$6900( mManager, intent, mSource, mAuth );
        }
        else if (REAUTHENTICATE.equals( intent.getStringExtra( OPERATION ) ))
        {
            mManager.zzb( intent, mSource, mUser );
        }
        else
        {
            zzad.access$7000( mManager, intent, mSource, mUser );
        }
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( this );
    }
}
