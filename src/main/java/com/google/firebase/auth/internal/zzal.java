/*
 * Shared facade, created once when the class loads, that forwards each call to either a zzar
 * helper or the zzad receiver manager. Both are taken from their own shared accessors. zzfn, zzg
 * and zza(Context) go to the helper, and the two Activity overloads go to zzad and report whether
 * a receiver was registered.
 */
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import fgl.android.support.annotation.VisibleForTesting;

public final class zzal {
  private static final zzal instance;
  
  private final zzar helper;
  
  private final zzad receiverManager;
  
  static {
    // Built eagerly in the static initializer, so zzfm never returns null.
    instance = new zzal();
  }
  
  private zzal() {
    this(zzar.zzfo(), zzad.zzfj());
  }
  
  @VisibleForTesting
  private zzal(zzar helper, zzad receiverManager) {
    this.helper = helper;
    this.receiverManager = receiverManager;
  }
  
  public static zzal zzfm() {
    return instance;
  }
  
  public final Task<AuthResult> zzfn() {
    return this.helper.zzfn();
  }
  
  public final void zzg(FirebaseAuth firebaseAuth) {
    this.helper.zzh(firebaseAuth);
  }
  
  public final void zza(Context context) {
    this.helper.zza(context);
  }
  
  /**
   * Returns false without registering when zzad already has a receiver pending.
   */
  public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth firebaseAuth) {
    return this.receiverManager.zza(activity, taskSource, firebaseAuth);
  }
  
  public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
    return this.receiverManager.zza(activity, taskSource, firebaseAuth, firebaseUser);
  }
}
