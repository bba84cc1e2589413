/*
 * Success listener for the sign-in path: completes the caller's task with the AuthResult, then
 * clears zzad's pending flag so that the next request can register a receiver.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzaf implements OnSuccessListener<AuthResult> {
  private final TaskCompletionSource<AuthResult> taskSource;
  zzaf(zzad manager, TaskCompletionSource<AuthResult> source) {
    this.taskSource = source;
  }
  
  public final void onSuccess(AuthResult result) {
    this.taskSource.setResult(result);
    zzad.zzfk();
  }
}
