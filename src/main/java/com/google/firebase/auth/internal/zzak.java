package com.google.firebase.auth.internal;

final class zzak implements Runnable {
  private final FederatedSignInActivity zzuk;
  zzak(FederatedSignInActivity activity) {
    this.zzuk = activity;
  }
  
  /**
   * zzfl runs first, then the activity's static field is cleared with null.
   */
  public final void run() {
    this.zzuk.zzfl();
    FederatedSignInActivity.access$7000(null);
  }
}
