// Stand-in for Firebase Auth's AuthResult (plain: a sign-in service is not rebuilt).
package com.google.firebase.auth;

public interface AuthResult
{
}
