/*
 * Failure listener for the reauthentication path: fails the caller's task with the exception, then
 * clears zzad's pending flag so that registration can happen again.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzag implements OnFailureListener {
  private final TaskCompletionSource taskSource;
  zzag(zzad manager, TaskCompletionSource source) {
    this.taskSource = source;
  }
  
  public final void onFailure(Exception e) {
    this.taskSource.setException(e);
    zzad.zzfk();
  }
}
