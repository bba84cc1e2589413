/*
 * Runs the Firebase Auth extension through the Air harness. Each call is checked by its immediate
 * true or false and by the JSON carried as the level of the completion event named after it.
 * Before every test a fresh extension is loaded, signed out and its events cleared. Accounts
 * persist across sign-out within a test, so a test can create one, sign out and sign back in.
 * Helpers build credentials, decode the current user and its provider ids, read the sent SMS code
 * from the log, and make unsigned tokens for custom-token sign-in.
 */
package com.elsarix.extension.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import air.Air;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class AuthTest
{
    private Air air;

    @Before
    public void load()
    {
        // signOut runs first so each test starts with no user, and its events are then cleared so
        // result() and codes() see only the test's own.
        air = Air.load( new AuthExtension() );
        air.call( "signOut" );
        air.events.clear();
    }

    private JSONObject result( String code ) throws Exception
    {
        // Parses the level of the event with this code as JSON. The tests rely on it being the
        // latest such event, since a code is often repeated without clearing.
        return new JSONObject( air.event( code ) );
    }

    private static JSONObject credential( String providerId, String... keysAndValues ) throws Exception
    {
        // The varargs must come in key, value pairs after providerId. Two pairs, for example, give
        // a credential with three fields.
        JSONObject credential = new JSONObject().put( "providerId", providerId );
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            credential.put( keysAndValues[ i ], keysAndValues[ i + 1 ] );
        }
        return credential;
    }

    private JSONObject user() throws Exception
    {
        // Meant for use while signed in, since signed out getCurrentUser gives null as text.
        return new JSONObject( air.call( "getCurrentUser" ).getAsString() );
    }

    private List<String> providers() throws Exception
    {
        List<String> providers = new ArrayList<>();
        JSONArray list = user().getJSONArray( "providers" );
        for (int i = 0; i < list.length(); i++)
        {
            providers.add( list.getJSONObject( i ).getString( "providerId" ) );
        }
        return providers;
    }

    private String sentCode()
    {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag( "PhoneAuthProvider" );
        // Takes the newest PhoneAuthProvider log entry, keeps the part after its first ": "
        // separator, and cuts the first six characters as the code.
        return sms.get( sms.size() - 1 ).msg.split( ": " )[ 1 ].substring( 0, 6 );
    }

    private static String jwt( String payload )
    {
        // Builds a three-part token: an algorithm header, the given payload and a literal sig
        // part. The first two are Base64 encoded URL-safe, unpadded and on one line.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString( "{\"alg\":\"none\"}".getBytes( StandardCharsets.UTF_8 ), flags ) + "."
                + Base64.encodeToString( payload.getBytes( StandardCharsets.UTF_8 ), flags ) + ".sig";
    }

    @Test
    public void infoAndTheLicenceCheckGatesTheRest()
    {
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
        // Once vV2 has answered false, signInAnonymously is expected to return false as well,
        // unlike in tests that never call vV2.
        assertEquals( "false", air.text( "vV2", "key", 1 ) );
        assertEquals( "false", air.text( "signInAnonymously" ) );
        assertEquals( "false", air.text( "isSignedIn" ) );
    }

    @Test
    public void everySignInCompletesAndIsHeardAsASignIn() throws Exception
    {
        assertEquals( "true", air.text( "createUserWithEmailAndPassword", "ada@example.com", "engine1" ) );
        assertTrue( result( "auth:createUserWithEmailAndPassword:complete" ).getBoolean( "success" ) );
        // A successful create also counts as a sign-in, so user:signin and auth:authstate:changed
        // appear beside the completion event.
        assertTrue( air.codes().contains( "user:signin" ) );
        assertTrue( air.codes().contains( "auth:authstate:changed" ) );
        air.call( "signOut" );

        air.call( "signInWithEmailAndPassword", "ada@example.com", "engine1" );
        assertTrue( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
        air.call( "signInAnonymously" );
        assertTrue( result( "auth:signInAnonymously:complete" ).getBoolean( "success" ) );
        // The token payload carries only a uid, which is expected to become the user's identifier.
        String token = jwt( "{\"uid\":\"custom-uid\"}" );
        air.call( "signInWithCustomToken", token );
        assertTrue( result( "auth:signInWithCustomToken:complete" ).getBoolean( "success" ) );
        assertEquals( "custom-uid", user().getString( "identifier" ) );
        // No log line under the extension's tag may contain the raw token.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag( AuthExtension.ID ))
        {
            assertFalse( log.msg, log.msg.contains( token ) );
        }

        // One credential per provider, each with the fields that provider reads. The google one
        // passes an empty access token and must still succeed.
        JSONObject[] credentials = {
                credential( "password", "email", "ada@example.com", "password", "engine1" ),
                credential( "google.com", "idToken", "google-id", "accessToken", "" ),
                credential( "facebook.com", "accessToken", "fb-token" ),
                credential( "twitter.com", "token", "tw-token", "secret", "tw-secret" ),
                credential( "github.com", "token", "gh-token" ) };
        for (JSONObject credential : credentials)
        {
            air.events.clear();
            assertEquals( "true", air.text( "signInWithCredential", credential ) );
            assertTrue( credential.toString(), result( "auth:signInWithCredential:complete" ).getBoolean( "success" ) );
            // Each sign-in replaces the current user, so the credential's provider is first in the
            // new user's list.
            assertEquals( credential.getString( "providerId" ), providers().get( 0 ) );
            assertTrue( air.codes().contains( "user:signin" ) );
        }
        // the same provider token signs in to the same account
        String github = user().getString( "identifier" );
        // credentials[4] is the github one. Signing in again with the same token must give the
        // same identifier rather than a new account.
        air.call( "signInWithCredential", credentials[ 4 ] );
        assertEquals( github, user().getString( "identifier" ) );
    }

    @Test
    public void wrongPasswordsTakenEmailsAndBadTokensFailWithTheError() throws Exception
    {
        air.call( "createUserWithEmailAndPassword", "grace@example.com", "cobol59" );
        // The second create reuses the address with another password, so it fails with the in-use
        // message.
        air.call( "createUserWithEmailAndPassword", "grace@example.com", "cobol60" );
        JSONObject taken = result( "auth:createUserWithEmailAndPassword:complete" );
        assertFalse( taken.getBoolean( "success" ) );
        assertEquals( "The email address is already in use by another account.", taken.getString( "message" ) );
        // A malformed address fails with an error whose info names the exception class.
        air.call( "createUserWithEmailAndPassword", "not-an-email", "cobol60" );
        assertEquals( "FirebaseAuthInvalidCredentialsException", result( "auth:createUserWithEmailAndPassword:complete" )
                .getJSONObject( "error" ).getJSONObject( "info" ).getString( "className" ) );
        // A three-character password is refused at creation.
        air.call( "createUserWithEmailAndPassword", "short@example.com", "abc" );
        assertFalse( result( "auth:createUserWithEmailAndPassword:complete" ).getBoolean( "success" ) );

        air.call( "signInWithEmailAndPassword", "grace@example.com", "wrong!" );
        assertEquals( "The password is invalid.", result( "auth:signInWithEmailAndPassword:complete" ).getString( "message" ) );
        air.call( "signInWithEmailAndPassword", "nobody@example.com", "cobol59" );
        assertFalse( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
        air.call( "signInWithCustomToken", "not-a-jwt" );
        assertFalse( result( "auth:signInWithCustomToken:complete" ).getBoolean( "success" ) );
        // An unknown providerId is refused at once, so the call itself returns false.
        assertEquals( "false", air.text( "signInWithCredential", credential( "example.org" ) ) );
    }

    @Test
    public void onlyTheSentCodeSignsInWithAPhone() throws Exception
    {
        assertEquals( "true", air.text( "verifyPhoneNumber", "+15555550100", 60 ) );
        // The phone credential needs both the verification id from the codeSent event and the code
        // read from the log.
        String verificationId = result( "auth:verifyPhoneNumber:codeSent" ).getString( "verificationId" );
        String code = sentCode();

        // Picks a six-digit code that always differs from the sent one.
        String wrong = code.equals( "000000" ) ? "000001" : "000000";
        air.call( "signInWithCredential", credential( "phone", "verificationId", verificationId, "smsCode", wrong ) );
        assertFalse( result( "auth:signInWithCredential:complete" ).getBoolean( "success" ) );
        air.call( "signInWithCredential", credential( "phone", "verificationId", verificationId, "smsCode", code ) );
        assertTrue( result( "auth:signInWithCredential:complete" ).getBoolean( "success" ) );
        assertEquals( "+15555550100", user().getString( "phoneNumber" ) );

        // This number is expected to fail, reported through the failed event rather than codeSent.
        air.call( "verifyPhoneNumber", "555-0100", 60 );
        assertFalse( result( "auth:verifyPhoneNumber:failed" ).getBoolean( "success" ) );
    }

    @Test
    public void signedInStateAndSignOut() throws Exception
    {
        assertEquals( "false", air.text( "isSignedIn" ) );
        assertEquals( "null", air.text( "getCurrentUser" ) );
        air.call( "createUserWithEmailAndPassword", "state@example.com", "secret1" );
        assertEquals( "true", air.text( "isSignedIn" ) );
        JSONObject user = user();
        assertEquals( "state@example.com", user.getString( "email" ) );
        assertEquals( "password", user.getJSONArray( "providers" ).getJSONObject( 0 ).getString( "providerId" ) );
        air.events.clear();
        assertEquals( "true", air.text( "signOut" ) );
        assertEquals( "user:signout", air.codes().get( air.codes().size() - 1 ) );
        assertEquals( "false", air.text( "isSignedIn" ) );
    }

    @Test
    public void theUserCanBeChangedAndTheChangesShow() throws Exception
    {
        air.call( "signInAnonymously" );
        assertEquals( "true", air.text( "user_isAnonymous" ) );
        air.call( "user_getToken", false );
        String token = result( "user:getToken:complete" ).getString( "data" );
        // The token is expected to have three dot-separated parts.
        assertEquals( 3, token.split( "\\." ).length );
        air.call( "user_getToken", true );
        // Forcing a refresh with true must give a token different from the earlier one.
        assertNotEquals( token, result( "user:getToken:complete" ).getString( "data" ) );

        // Linking a password credential makes the anonymous user non-anonymous.
        air.call( "user_linkWithCredential", credential( "password", "email", "lin@example.com", "password", "first1" ) );
        assertTrue( result( "user:linkWithCredential:complete" ).getBoolean( "success" ) );
        assertEquals( "false", air.text( "user_isAnonymous" ) );
        air.call( "user_linkWithCredential", credential( "github.com", "token", "lin-gh" ) );
        // Linked providers are listed in link order, and unlinking github.com leaves only
        // password.
        assertEquals( "[password, github.com]", providers().toString() );
        air.call( "user_unlink", "github.com" );
        assertTrue( result( "user:unlink:complete" ).getBoolean( "success" ) );
        assertEquals( "[password]", providers().toString() );

        air.call( "user_updateEmail", "lin2@example.com" );
        assertTrue( result( "user:updateEmail:complete" ).getBoolean( "success" ) );
        air.call( "user_updatePassword", "second2" );
        assertTrue( result( "user:updatePassword:complete" ).getBoolean( "success" ) );
        air.call( "user_updateProfile", new JSONObject().put( "displayName", "Lin" ).put( "photoUrl", "https://example.com/lin.png" ) );
        assertTrue( result( "user:updateProfile:complete" ).getBoolean( "success" ) );
        JSONObject user = user();
        assertEquals( "lin2@example.com", user.getString( "email" ) );
        assertEquals( "Lin", user.getString( "displayName" ) );
        assertEquals( "https://example.com/lin.png", user.getString( "photoUrl" ) );
        air.call( "user_sendEmailVerification" );
        assertTrue( result( "user:sendEmailVerification:complete" ).getBoolean( "success" ) );

        // Reauthentication checks the current password, so the one replaced by updatePassword
        // fails and the new one passes.
        air.call( "user_reauthenticate", credential( "password", "email", "lin2@example.com", "password", "first1" ) );
        assertFalse( result( "user:reauthenticate:complete" ).getBoolean( "success" ) );
        air.call( "user_reauthenticate", credential( "password", "email", "lin2@example.com", "password", "second2" ) );
        assertTrue( result( "user:reauthenticate:complete" ).getBoolean( "success" ) );

        air.call( "signOut" );
        air.call( "signInWithEmailAndPassword", "lin2@example.com", "second2" );
        assertTrue( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
        // Deleting signs the user out and removes the account, so the same sign-in then fails.
        air.call( "user_deleteUser" );
        assertTrue( result( "user:deleteUser:complete" ).getBoolean( "success" ) );
        assertEquals( "false", air.text( "isSignedIn" ) );
        air.call( "signInWithEmailAndPassword", "lin2@example.com", "second2" );
        assertFalse( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void userChangesThatCannotBeMadeFail() throws Exception
    {
        // With nobody signed in, the user call returns false at once.
        assertEquals( "false", air.text( "user_updateEmail", "x@example.com" ) );
        air.call( "createUserWithEmailAndPassword", "owner@example.com", "secret1" );
        air.call( "signInAnonymously" );
        // The address already belongs to another account, so linking it to the anonymous user
        // fails.
        air.call( "user_linkWithCredential", credential( "password", "email", "owner@example.com", "password", "secret9" ) );
        assertFalse( result( "user:linkWithCredential:complete" ).getBoolean( "success" ) );
        // The anonymous user has no google.com provider to unlink.
        air.call( "user_unlink", "google.com" );
        assertFalse( result( "user:unlink:complete" ).getBoolean( "success" ) );
        // A three-character password is refused on update, as at creation.
        air.call( "user_updatePassword", "123" );
        assertFalse( result( "user:updatePassword:complete" ).getBoolean( "success" ) );
        air.call( "user_sendEmailVerification" );
        assertFalse( result( "user:sendEmailVerification:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void passwordResetNeedsAKnownEmail() throws Exception
    {
        air.call( "createUserWithEmailAndPassword", "reset@example.com", "secret1" );
        // The reset call returns true at once, but its completion reports success only for a
        // registered address.
        assertEquals( "true", air.text( "sendPasswordResetEmail", "reset@example.com" ) );
        assertTrue( result( "auth:sendPasswordResetEmail:complete" ).getBoolean( "success" ) );
        air.call( "sendPasswordResetEmail", "unknown@example.com" );
        assertFalse( result( "auth:sendPasswordResetEmail:complete" ).getBoolean( "success" ) );
    }
}
