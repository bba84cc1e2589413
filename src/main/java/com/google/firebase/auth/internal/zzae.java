/*
 * Failure listener for the link path: fails the caller's task with the exception, then clears
 * zzad's pending flag so that another receiver can register.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzae implements OnFailureListener {
  private final TaskCompletionSource taskSource;
  zzae(zzad manager, TaskCompletionSource source) {
    this.taskSource = source;
  }
  
  public final void onFailure(Exception e) {
    this.taskSource.setException(e);
    zzad.zzfk();
  }
}
