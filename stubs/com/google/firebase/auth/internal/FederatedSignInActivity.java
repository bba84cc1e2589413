// Stand-in for Firebase Auth's federated sign-in screen (plain: the sign-in flow is not rebuilt).
// It keeps, statically, what finishes it (a zzak); zzfl finishes it.
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.os.Bundle;

public class FederatedSignInActivity extends Activity
{
    static Runnable zzun;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Starts no sign-in flow, unlike the SDK.
        access$7000( new zzak( this ) );
    }

    void zzfl()
    {
        finish();
    }

    static void access$7000( Runnable finisher )
    {
        zzun = finisher;
    }
}
