package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

/**
 * Success listener for sign-in: completes the task with the AuthResult, then frees the slot.
 */
final class zzaf implements OnSuccessListener {
  private final TaskCompletionSource zzue;
  zzaf(zzad manager, TaskCompletionSource source) {
    this.zzue = source;
  }
  
  public final void onSuccess(Object result) {
    // The listener is raw-typed, so the result is cast; the source task yields AuthResult.
    AuthResult authResult = (AuthResult)result;
    this.zzue.setResult(authResult);
    zzad.zzfk();
  }
}
