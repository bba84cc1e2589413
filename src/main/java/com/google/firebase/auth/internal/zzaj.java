package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

/**
 * Success listener for reauthentication: completes the task, then frees the slot.
 */
final class zzaj implements OnSuccessListener {
  private final TaskCompletionSource zzue;
  zzaj(zzad manager, TaskCompletionSource source) {
    this.zzue = source;
  }
  
  public final void onSuccess(Object result) {
    // The listener is raw-typed; the cast relies on the reauthentication task producing
    // AuthResult.
    AuthResult authResult = (AuthResult)result;
    this.zzue.setResult(authResult);
    zzad.zzfk();
  }
}
