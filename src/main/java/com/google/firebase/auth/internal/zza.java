/*
 * Converts a generic AuthCredential into a zzfo by testing its runtime class against six
 * credential types in a fixed order. The first matching type's static zza does the conversion, and
 * the optional session id is passed through unchanged.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;

import fgl.android.support.annotation.NonNull;
import fgl.android.support.annotation.Nullable;

public final class zza {
  /**
   * The first isAssignableFrom test that passes wins, so a subclass of a listed type uses that
   * type's converter and never reaches the later checks.
   */
  @NonNull
  public static zzfo zza(AuthCredential credential, @Nullable String sessionId) {
    // A null credential is rejected here, before getClass could be called on it.
    Preconditions.checkNotNull(credential);
    if (GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {
      GoogleAuthCredential googleCredential = (GoogleAuthCredential) credential;
      return GoogleAuthCredential.zza(googleCredential, sessionId);
    }
    if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {
      FacebookAuthCredential facebookCredential = (FacebookAuthCredential) credential;
      return FacebookAuthCredential.zza(facebookCredential, sessionId);
    }
    if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {
      TwitterAuthCredential twitterCredential = (TwitterAuthCredential) credential;
      return TwitterAuthCredential.zza(twitterCredential, sessionId);
    }
    if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {
      GithubAuthCredential githubCredential = (GithubAuthCredential) credential;
      return GithubAuthCredential.zza(githubCredential, sessionId);
    }
    if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {
      PlayGamesAuthCredential playCredential = (PlayGamesAuthCredential) credential;
      return PlayGamesAuthCredential.zza(playCredential, sessionId);
    }
    // This type is tested last, so a credential that also extends an earlier type uses the earlier
    // converter.
    if (com.google.firebase.auth.zzf.class.isAssignableFrom(credential.getClass())) {
      com.google.firebase.auth.zzf fallbackCredential = (com.google.firebase.auth.zzf) credential;
      return com.google.firebase.auth.zzf.zza(fallbackCredential, sessionId);
    }
    // Reached for any AuthCredential class that none of the six checks match.
    throw new IllegalArgumentException("Unsupported credential type.");
  }
}
