package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

/**
 * Success listener for linking: completes the task with the AuthResult, then frees the slot.
 */
final class zzah implements OnSuccessListener {
  private final TaskCompletionSource zzue;
  zzah(zzad manager, TaskCompletionSource source) {
    this.zzue = source;
  }
  
  public final void onSuccess(Object result) {
    // The listener is raw-typed; the cast relies on the link task producing AuthResult.
    AuthResult authResult = (AuthResult)result;
    this.zzue.setResult(authResult);
    zzad.zzfk();
  }
}
