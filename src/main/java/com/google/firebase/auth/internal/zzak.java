/*
 * Runnable that calls zzfl on the held FederatedSignInActivity, then calls that class's static
 * access$7000 with null.
 */
package com.google.firebase.auth.internal;

final class zzak implements Runnable {
  private final FederatedSignInActivity activity;
  zzak(FederatedSignInActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    this.activity.zzfl();
    FederatedSignInActivity.access$7000(null);
  }
}
