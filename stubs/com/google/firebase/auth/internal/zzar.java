// Stand-in for Firebase Auth's keeper of a pending federated sign-in: a flow that the app's process
// lost before it ended leaves its request in the app's preferences (zza(Context) binds to them);
// zzh signs in with it, and zzfn answers that sign-in, or null when none is pending.
package com.google.firebase.auth.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.google.android.gms.internal.firebase_auth.zzfo;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.zzf;

public final class zzar
{
    static final String PREFERENCES = "com.google.firebase.auth.internal.ProcessDeathHelper";
    static final String REQUEST = "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST";

    private static final zzar sInstance = new zzar();

    private SharedPreferences mPreferences;
    private Task<AuthResult> mPending;

    public static zzar zzfo()
    {
        return sInstance;
    }

    public Task<AuthResult> zzfn()
    {
        return mPending;
    }

    public void zza( Context context )
    {
        mPreferences = context.getApplicationContext().getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }

    public void zzh( FirebaseAuth auth )
    {
        String kept = mPreferences == null ? null : mPreferences.getString( REQUEST, null );
        if (kept != null)
        {
            mPreferences.edit().remove( REQUEST ).apply();
            Parcel parcel = Parcel.obtain();
            byte[] bytes = Base64.decode( kept, Base64.DEFAULT );
            parcel.unmarshall( bytes, 0, bytes.length );
            parcel.setDataPosition( 0 );
            zzfo request = zzfo.CREATOR.createFromParcel( parcel );
            parcel.recycle();
            mPending = auth.signInWithCredential( zzf.zza( request ) );
        }
    }
}
