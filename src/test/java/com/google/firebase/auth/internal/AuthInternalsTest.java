/*
 * Robolectric tests for Firebase Auth internals: reading provider profiles and JWT claims, keeping
 * multi-factor entries, turning provider credentials into zzfo requests, and running federated
 * sign-in, token refresh and main-thread execution. Parcelable values are checked by writing them
 * to a Parcel and reading them back with their CREATOR. The flow and refresh tests share the
 * static FirebaseAuth.getInstance() and zzal.zzfm() objects. Their results arrive as work queued
 * on the main looper, so each step sends a broadcast or advances time, then drains the looper
 * before checking. In the flow test each step expects the previous flow to have ended.
 */
package com.google.firebase.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth.zzeu;
import com.google.android.gms.internal.firebase_auth.zzew;
import com.google.android.gms.internal.firebase_auth.zzfo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GithubAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.zzac;
import com.google.firebase.auth.zzf;
import com.google.firebase.auth.zzx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fgl.android.support.v4.content.LocalBroadcastManager;

@RunWith( RobolectricTestRunner.class )
public class AuthInternalsTest
{
    /**
     * Writes the value into a fresh Parcel, rewinds to position 0 so the creator reads from the
     * start rather than past the written data, and rebuilds a copy with the given CREATOR; the
     * parcel is recycled, so only the copy outlives the call.
     */
    private static <T> T throughParcel( android.os.Parcelable value, android.os.Parcelable.Creator<T> creator )
    {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel( parcel, 0 );
        parcel.setDataPosition( 0 );
        T copy = creator.createFromParcel( parcel );
        parcel.recycle();
        return copy;
    }

    private static void idle()
    {
        // Runs everything already queued on the main looper; broadcasts and posted callbacks here
        // only take effect once this runs.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    @Test
    public void additionalUserInfoReadsTheProfileAndSurvivesAParcel()
    {
        // The username comes from a provider-specific profile key: for github.com it is "login",
        // so this profile gives "octo".
        DefaultAdditionalUserInfo github = new DefaultAdditionalUserInfo( "github.com", "{\"login\":\"octo\",\"id\":7}", true );
        assertEquals( "octo", github.getProfile().get( "login" ) );
        assertEquals( "octo", github.getUsername() );
        assertTrue( github.isNewUser() );
        // For twitter.com the key is "screen_name".
        assertEquals( "tweety", new DefaultAdditionalUserInfo( "twitter.com", "{\"screen_name\":\"tweety\"}", false ).getUsername() );
        // google.com gives null even though its profile has a "login" key.
        assertNull( new DefaultAdditionalUserInfo( "google.com", "{\"login\":\"x\"}", false ).getUsername() );

        DefaultAdditionalUserInfo copy = throughParcel( github, DefaultAdditionalUserInfo.CREATOR );
        assertEquals( "github.com", copy.getProviderId() );
        assertEquals( github.getProfile(), copy.getProfile() );
        assertTrue( copy.isNewUser() );
        // The AssertionError is raised only if the constructor returns; it is not an
        // IllegalArgumentException, so the catch cannot swallow it.
        try
        {
            new DefaultAdditionalUserInfo( "", "{}", false );
            throw new AssertionError( "an empty provider id was taken" );
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    @Test
    public void aTokenResultCarriesTheJwtClaims()
    {
        // NO_WRAP keeps line breaks out of the segment; the claims are expected to come from this
        // middle segment alone, and the other two segments are fixed text.
        String payload = Base64.encodeToString( "{\"sub\":\"u1\",\"admin\":true}".getBytes( StandardCharsets.UTF_8 ), Base64.URL_SAFE | Base64.NO_WRAP );
        String jwt = "e30." + payload + ".sig";
        GetTokenResult result = GetTokenResultFactory.zzdf( jwt );
        assertEquals( jwt, result.getToken() );
        assertEquals( "u1", result.getClaims().get( "sub" ) );
        // true is boxed to Boolean here, so the JSON true must come back as a Boolean, not the
        // string "true".
        assertEquals( true, result.getClaims().get( "admin" ) );
        // A token without dot-separated segments must give empty claims rather than throw.
        assertTrue( GetTokenResultFactory.zzdf( "not-a-jwt" ).getClaims().isEmpty() );
    }

    @Test
    public void theMultiFactorListKeepsPhoneEntries()
    {
        // The arguments are uid, display name, enrollment timestamp and phone number, as the
        // getters below read them back.
        zzac phone = new zzac( "f1", "Work phone", 1000L, "+15555550100" );
        // An anonymous zzx that is not a zzac; the list is expected to drop it.
        List<zzx> infos = Arrays.asList( phone, new zzx() {} );
        MultiFactorInfoList list = MultiFactorInfoList.zzf( infos );
        assertEquals( Collections.singletonList( phone ), list.zzdo() );
        assertNotSame( list.zzdo(), list.zzdo() );
        // Both null and an empty input give null, not an empty list.
        assertNull( MultiFactorInfoList.zzf( null ) );
        assertNull( MultiFactorInfoList.zzf( new ArrayList<zzx>() ) );

        // After a parcel round trip the entry must still be a zzac with all four fields intact.
        zzac copy = (zzac) throughParcel( list, MultiFactorInfoList.CREATOR ).zzdo().get( 0 );
        assertEquals( "f1", copy.getUid() );
        assertEquals( "Work phone", copy.getDisplayName() );
        assertEquals( 1000L, copy.getEnrollmentTimestamp() );
        assertEquals( "+15555550100", copy.getPhoneNumber() );
    }

    @Test
    public void enrollmentsWithoutAPhoneAreSkipped()
    {
        // Of three inputs only the first survives: the second has an empty phone number and the
        // third is null.
        List<zzx> infos = zzaq.zzg( Arrays.asList( new zzew( "f1", "Phone", 5L, "+15555550101" ), new zzew( "f2", "Key", 6L, "" ), null ) );
        assertEquals( 1, infos.size() );
        assertEquals( "+15555550101", ((zzac) infos.get( 0 )).getPhoneNumber() );
        // Null input gives an empty list here, unlike MultiFactorInfoList.zzf, which gives null.
        assertTrue( zzaq.zzg( null ).isEmpty() );
    }

    @Test
    public void providerCredentialsBecomeAssertionRequests()
    {
        // One credential per provider, in the same order as the providers array; the last wraps a
        // ready-made zzfo through zzf.zza.
        AuthCredential[] credentials = {
                GoogleAuthProvider.getCredential( "g-id", "g-access" ), FacebookAuthProvider.getCredential( "fb" ),
                TwitterAuthProvider.getCredential( "tw", "tw-secret" ), GithubAuthProvider.getCredential( "gh" ),
                PlayGamesAuthProvider.getCredential( "code" ),
                zzf.zza( new zzfo( "apple.com", "a-id", null, null, null ) ) };
        String[] providers = { "google.com", "facebook.com", "twitter.com", "github.com", "playgames.google.com", "apple.com" };
        for (int i = 0; i < credentials.length; i++)
        {
            // Each credential must become a zzfo carrying its provider id and the given session
            // id, e.g. index 4 gives "playgames.google.com" with "session-4".
            zzfo request = zza.zza( credentials[ i ], "session-" + i );
            assertEquals( providers[ i ], request.providerId );
            assertEquals( "session-" + i, request.sessionId );
        }
        // The Twitter secret is carried into the request, and a null session id is accepted.
        assertEquals( "tw-secret", zza.zza( credentials[ 2 ], null ).secret );
        try
        {
            // An email credential must be refused with IllegalArgumentException.
            zza.zza( EmailAuthProvider.getCredential( "a@example.com", "secret1" ), null );
            throw new AssertionError( "an email credential was taken" );
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    private static Intent authIntent( zzfo request, String operation )
    {
        // The serialised request goes under the VERIFY_ASSERTION_REQUEST extra and the operation
        // in a second extra, null where the tests pass none.
        Intent intent = new Intent( "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT" );
        SafeParcelableSerializer.serializeToIntentExtra( request, intent, "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST" );
        return intent.putExtra( zzai.OPERATION, operation );
    }

    /**
     * getCurrentUser() is dereferenced without a check, so call this only while a user is signed
     * in; ids keep getProviderData order.
     */
    private static List<String> providers( FirebaseAuth auth )
    {
        List<String> providers = new ArrayList<>();
        for (UserInfo info : auth.getCurrentUser().getProviderData())
        {
            providers.add( info.getProviderId() );
        }
        return providers;
    }

    @Test
    public void oneFederatedFlowAtATimeSignsInLinksOrReauthenticates()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The FirebaseAuth instance is shared across tests, so signing out first makes the
        // provider list start from this sign-in alone.
        auth.signOut();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance( activity );

        TaskCompletionSource<AuthResult> signIn = new TaskCompletionSource<>();
        // The first registration is accepted; a second while it is pending must be refused, as
        // only one federated flow runs at a time.
        assertTrue( zzal.zzfm().zza( activity, signIn, auth ) );
        assertFalse( zzal.zzfm().zza( activity, new TaskCompletionSource<AuthResult>(), auth ) );
        // A google.com request with no operation completes the sign-in, once idle() delivers the
        // broadcast.
        broadcasts.sendBroadcast( authIntent( new zzfo( "google.com", "federated-google", null, null, "s1" ), null ) );
        idle();
        assertTrue( signIn.getTask().isSuccessful() );
        assertEquals( Collections.singletonList( "google.com" ), providers( auth ) );

        TaskCompletionSource<AuthResult> link = new TaskCompletionSource<>();
        // Passing the signed-in user starts a link: the github.com request adds a second provider
        // after the first.
        assertTrue( zzal.zzfm().zza( activity, link, auth, auth.getCurrentUser() ) );
        broadcasts.sendBroadcast( authIntent( new zzfo( "github.com", null, "federated-github", null, "s2" ), null ) );
        idle();
        assertTrue( link.getTask().isSuccessful() );
        assertEquals( Arrays.asList( "google.com", "github.com" ), providers( auth ) );

        TaskCompletionSource<AuthResult> reauthenticate = new TaskCompletionSource<>();
        assertTrue( zzal.zzfm().zza( activity, reauthenticate, auth, auth.getCurrentUser() ) );
        // With REAUTHENTICATE, a google.com request whose second field differs from the sign-in's
        // must fail the task.
        broadcasts.sendBroadcast( authIntent( new zzfo( "google.com", "someone-else", null, null, "s3" ), zzai.REAUTHENTICATE ) );
        idle();
        assertFalse( reauthenticate.getTask().isSuccessful() );
        TaskCompletionSource<AuthResult> unfinished = new TaskCompletionSource<>();
        // Accepted, so the failed reauthentication must have ended its flow.
        assertTrue( zzal.zzfm().zza( activity, unfinished, auth ) );
        // A broadcast with no request extra must leave the task unsuccessful.
        broadcasts.sendBroadcast( new Intent( "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT" ) );
        idle();
        assertFalse( unfinished.getTask().isSuccessful() );
        // Accepted again, so the empty broadcast also ended its flow; the last broadcast ends this
        // one the same way.
        assertTrue( zzal.zzfm().zza( activity, new TaskCompletionSource<AuthResult>(), auth ) );
        broadcasts.sendBroadcast( new Intent( "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT" ) );
        idle();
    }

    private static String token( FirebaseAuth auth )
    {
        // getResult() does not wait, so the token task must already be complete; an unfinished
        // Play services Task throws IllegalStateException here.
        return auth.getCurrentUser().getIdToken( false ).getResult().getToken();
    }

    @Test
    public void theTokenRefreshRunsAtExpiryWhileListenedToInTheForeground()
    {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously();
        zzat refresher = new zzat( FirebaseApp.initializeApp( RuntimeEnvironment.getApplication() ) );
        String first = token( auth );

        // A 60-second token issued now, so the refresh is due about 60 s later.
        refresher.zzc( new zzeu( 60, System.currentTimeMillis() ) );
        // With one listener the refresh is active, so advancing 61 s, past expiry, must give a new
        // token.
        refresher.onListenerCountChanged( 1 );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        String second = token( auth );
        assertNotEquals( first, second );

        refresher.zzc( new zzeu( 60, System.currentTimeMillis() ) );
        // TRIM_MEMORY_UI_HIDDEN marks the app as backgrounded, so the refresh due in 60 s must not
        // run.
        RuntimeEnvironment.getApplication().onTrimMemory( ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        assertEquals( second, token( auth ) );

        // A started activity brings the app back to the foreground; the pending refresh then runs
        // within 61 s.
        Robolectric.buildActivity( Activity.class ).setup();
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        String third = token( auth );
        assertNotEquals( second, third );

        refresher.onListenerCountChanged( 0 );
        // With no listeners, zzeu(0, 5000L) must give zztx = 5000 + 3600 × 1000 = 3,605,000 and
        // zzty = -1, and no refresh runs.
        refresher.zzc( new zzeu( 0, 5000L ) );
        assertEquals( 5000L + 3600 * 1000L, refresher.zzuz.zztx );
        assertEquals( -1L, refresher.zzuz.zzty );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        assertEquals( third, token( auth ) );
    }

    @Test
    public void mainThreadWorkRunsInOrderAndTheSignInScreenFinishes() throws Exception
    {
        List<String> ran = new ArrayList<>();
        // Both tasks come from a worker thread; each records whether it ran on the main looper.
        Thread worker = new Thread( () -> {
            zzav.zzfr().execute( () -> ran.add( "first " + (Looper.myLooper() == Looper.getMainLooper()) ) );
            zzav.zzfr().execute( () -> ran.add( "second " + (Looper.myLooper() == Looper.getMainLooper()) ) );
        } );
        worker.start();
        // Joining first ensures both are queued before idle() runs them, so execution order
        // matches the execute calls.
        worker.join();
        idle();
        assertEquals( Arrays.asList( "first true", "second true" ), ran );

        // Setup is expected to store a zzak in the static zzun; running it must finish the screen
        // and clear zzun.
        FederatedSignInActivity screen = Robolectric.buildActivity( FederatedSignInActivity.class ).setup().get();
        Runnable finisher = FederatedSignInActivity.zzun;
        assertSame( zzak.class, finisher.getClass() );
        finisher.run();
        assertTrue( screen.isFinishing() );
        assertNull( FederatedSignInActivity.zzun );
    }
}
