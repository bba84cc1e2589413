// Stand-in for Firebase Auth's FirebaseUser (plain: a sign-in service is not rebuilt). An account
// kept in memory by FirebaseAuth: its profile, password and linked providers. ID tokens are
// JWT-shaped (base64url JSON claims), issued anew on a forced refresh.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseUser implements UserInfo
{
    private static int sTokensIssued;

    private final FirebaseAuth mAuth;
    private final String mUid;
    String email, password, displayName, phoneNumber;
    Uri photoUrl;
    boolean anonymous;
    final Map<String, UserInfo> providers = new LinkedHashMap<>();
    private String mToken;
    private Map<String, Object> mClaims;

    FirebaseUser( FirebaseAuth auth, String uid )
    {
        mAuth = auth;
        mUid = uid;
    }

    /** Links a provider account, named by its uid there. */
    void link( final String providerId, final String uid )
    {
        anonymous = false;
        providers.put( providerId, new UserInfo()
        {
            public String getProviderId() { return providerId; }
            public String getUid() { return uid; }
            public boolean isEmailVerified() { return false; }
            public String getDisplayName() { return null; }
            public String getEmail() { return providerId.equals( EmailAuthProvider.PROVIDER_ID ) ? uid : null; }
            public String getPhoneNumber() { return providerId.equals( PhoneAuthProvider.PROVIDER_ID ) ? uid : null; }
            public Uri getPhotoUrl() { return null; }
        } );
    }

    public String getProviderId() { return "firebase"; }
    public String getUid() { return mUid; }
    /**
     * This is always false here, even after sendEmailVerification; Firebase reports whether the
     * address was verified.
     */
    public boolean isEmailVerified() { return false; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public String getPhoneNumber() { return phoneNumber; }
    public Uri getPhotoUrl() { return photoUrl; }

    public List<? extends UserInfo> getProviderData()
    {
        return new ArrayList<>( providers.values() );
    }

    public boolean isAnonymous()
    {
        return anonymous;
    }

    public Task<GetTokenResult> getIdToken( boolean forceRefresh )
    {
        try
        {
            // The exp claim is ignored, so a cached token is reused past its hour, whereas
            // Firebase refreshes an expired token without forceRefresh.
            if (forceRefresh || mToken == null)
            {
                long now = System.currentTimeMillis() / 1000;
                mClaims = new LinkedHashMap<>();
                mClaims.put( "sub", mUid );
                mClaims.put( "email", email );
                mClaims.put( "iat", now );
                mClaims.put( "exp", now + 3600 );
                mClaims.put( "jti", ++sTokensIssued );
                mClaims.put( "firebase", Collections.singletonMap( "sign_in_provider",
                        anonymous ? "anonymous" : providers.isEmpty() ? "custom" : providers.keySet().iterator().next() ) );
                String signed = base64( "{\"alg\":\"none\",\"typ\":\"JWT\"}" ) + "." + base64( new JSONObject( mClaims ).toString() );
                // The third part is a bare SHA-256 digest of header and payload, not a signature,
                // so code that verifies Firebase ID tokens rejects it.
                mToken = signed + "." + Base64.encodeToString( MessageDigest.getInstance( "SHA-256" ).digest( signed.getBytes( StandardCharsets.UTF_8 ) ),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING );
            }
            return FirebaseAuth.task( new GetTokenResult( mToken, mClaims ), null );
        }
        catch (Exception e)
        {
            return FirebaseAuth.task( null, e );
        }
    }

    private static String base64( String text )
    {
        return Base64.encodeToString( text.getBytes( StandardCharsets.UTF_8 ), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING );
    }

    /**
     * No recent sign-in is required here, nor in updatePassword or delete; Firebase can fail these
     * with FirebaseAuthRecentLoginRequiredException.
     */
    public Task<Void> updateEmail( String newEmail )
    {
        Exception problem = mAuth.emailProblem( newEmail, this );
        if (problem == null)
        {
            email = newEmail;
            if (providers.containsKey( EmailAuthProvider.PROVIDER_ID ))
            {
                link( EmailAuthProvider.PROVIDER_ID, newEmail );
            }
        }
        return FirebaseAuth.task( null, problem );
    }

    public Task<Void> updatePassword( String newPassword )
    {
        Exception problem = FirebaseAuth.passwordProblem( newPassword );
        if (problem == null)
        {
            password = newPassword;
        }
        return FirebaseAuth.task( null, problem );
    }

    public Task<Void> updateProfile( UserProfileChangeRequest request )
    {
        displayName = request.setsName ? request.displayName : displayName;
        photoUrl = request.setsPhoto ? request.photoUri : photoUrl;
        return FirebaseAuth.task( null, null );
    }

    public Task<Void> sendEmailVerification()
    {
        if (email == null)
        {
            return FirebaseAuth.task( null, new FirebaseException( "The user has no email address." ) );
        }
        Log.i( "FirebaseUser", "Verification email sent to " + email );
        return FirebaseAuth.task( null, null );
    }

    public Task<Void> delete()
    {
        mAuth.delete( this );
        return FirebaseAuth.task( null, null );
    }

    public Task<Void> reauthenticate( AuthCredential credential )
    {
        return FirebaseAuth.task( null, mAuth.reauthenticate( this, credential ) );
    }

    public Task<AuthResult> reauthenticateAndRetrieveData( AuthCredential credential )
    {
        Exception problem = mAuth.reauthenticate( this, credential );
        return FirebaseAuth.task( problem == null ? FirebaseAuth.RESULT : null, problem );
    }

    public Task<AuthResult> linkWithCredential( AuthCredential credential )
    {
        return mAuth.link( this, credential );
    }

    public Task<AuthResult> unlink( String provider )
    {
        if (providers.remove( provider ) == null)
        {
            return FirebaseAuth.task( null, new FirebaseException( "User was not linked to an account with the given provider." ) );
        }
        return FirebaseAuth.task( FirebaseAuth.RESULT, null );
    }
}
