/*
 * Failure listener for the sign-in path: fails the caller's task with the exception, then clears
 * zzad's pending flag so that a new receiver can register.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzac implements OnFailureListener {
  private final TaskCompletionSource taskSource;
  zzac(zzad manager, TaskCompletionSource source) {
    this.taskSource = source;
  }
  
  public final void onFailure(Exception e) {
    this.taskSource.setException(e);
    zzad.zzfk();
  }
}
