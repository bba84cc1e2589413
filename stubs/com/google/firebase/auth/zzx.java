// Stand-in for Firebase Auth's multi-factor info (the second factor a user enrolled).
package com.google.firebase.auth;

public abstract class zzx
{
}
