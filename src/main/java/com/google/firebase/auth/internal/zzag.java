package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Failure listener for reauthentication; fails the task and frees the receiver slot.
 */
final class zzag implements OnFailureListener {
  private final TaskCompletionSource zzue;
  zzag(zzad manager, TaskCompletionSource source) {
    this.zzue = source;
  }
  
  public final void onFailure(Exception e) {
    this.zzue.setException(e);
    zzad.zzfk();
  }
}
