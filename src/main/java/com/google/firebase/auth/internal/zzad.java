/*
 * Keeps one shared zzad that lets at most one local broadcast receiver wait for the auth intent
 * action at a time. zza registers a zzai receiver and sets receiverPending, and the access$
 * methods and zzb then sign in, link or reauthenticate with a credential rebuilt from the intent.
 * Each path's success and failure listener completes the caller's task and calls zzfk to clear the
 * flag.
 */
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth.zzfo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import fgl.android.support.annotation.VisibleForTesting;
import fgl.android.support.v4.content.LocalBroadcastManager;

public final class zzad {
  private static zzad instance;
  /**
   * True from a successful registration until a listener calls zzfk. While it is true, further zza
   * calls register nothing and return false.
   */
  private boolean receiverPending;
  
  private zzad() {
    this.receiverPending = false;
  }
  
  public static zzad zzfj() {
    if (instance == null)
      instance = new zzad(); 
    return instance;
  }
  
  public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth firebaseAuth) {
    return zza(activity, taskSource, firebaseAuth, (FirebaseUser)null);
  }
  
  /**
   * Registers with the activity's LocalBroadcastManager. firebaseUser may be null, which is what
   * the three-argument overload passes.
   */
  public final boolean zza(Activity activity, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
    if (!this.receiverPending) {
      LocalBroadcastManager.getInstance(activity).registerReceiver(new zzai(this, activity, taskSource, firebaseAuth, firebaseUser), new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
      this.receiverPending = true;
      return true;
    } 
    return false;
  }
  
  private final void zza(Intent intent, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth firebaseAuth) {
    firebaseAuth.signInWithCredential(zza(intent)).addOnSuccessListener(new zzaf(this, taskSource)).addOnFailureListener(new zzac(this, taskSource));
  }
  
  private final void zza(Intent intent, TaskCompletionSource<AuthResult> taskSource, FirebaseUser firebaseUser) {
    firebaseUser.linkWithCredential(zza(intent)).addOnSuccessListener(new zzah(this, taskSource)).addOnFailureListener(new zzae(this, taskSource));
  }
  
  /**
   * Unlike the sign-in and link handlers, this one is package-visible and is reached without an
   * accessor.
   */
  final void zzb(Intent intent, TaskCompletionSource<AuthResult> taskSource, FirebaseUser firebaseUser) {
    firebaseUser.reauthenticateAndRetrieveData(zza(intent)).addOnSuccessListener(new zzaj(this, taskSource)).addOnFailureListener(new zzag(this, taskSource));
  }
  
  // Builds the credential from the request carried in the intent extra.
  private static AuthCredential zza(Intent intent) {
    Preconditions.checkNotNull(intent);
    // The request stored under the VERIFY_ASSERTION_REQUEST extra is deserialized with
    // zzfo.CREATOR, zzq(true) is applied to it, and zzf.zza turns the result into the credential.
    return com.google.firebase.auth.zzf.zza(SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST", zzfo.CREATOR).zzq(true));
  }
  
  // Allows the receiver to be registered again.
  @VisibleForTesting
  static void zzfk() {
    // zzfj must have run first, or instance is still null here.
    instance.receiverPending = false;
  }
  
  // Accessors for the private handlers, used by the broadcast receiver.
  static void access$6900(zzad manager, Intent intent, TaskCompletionSource source, FirebaseAuth firebaseAuth) {
    manager.zza(intent, source, firebaseAuth);
  }
  
  static void access$7000(zzad manager, Intent intent, TaskCompletionSource source, FirebaseUser firebaseUser) {
    manager.zza(intent, source, firebaseUser);
  }
}
