/*
 * Runs eight Firebase Auth checks in a fixed order under Robolectric, printing one or more lines
 * per step, each prefixed with its step number. Steps 6 and 7 share state: step 6 signs a user in
 * through a local broadcast, and step 7 reads that user's ID token, so step 7 depends on step 6
 * having set a current user. Work posted to the main looper runs only when the test idles the
 * shadow of that looper. For that reason each asynchronous step idles the looper before its result
 * is read.
 */
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GithubAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.zzac;
import com.google.firebase.auth.zzx;
import com.google.firebase.auth.internal.DefaultAdditionalUserInfo;
import com.google.firebase.auth.internal.GetTokenResultFactory;
import com.google.firebase.auth.internal.MultiFactorInfoList;
import com.google.firebase.auth.internal.zza;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzaq;
import com.google.firebase.auth.internal.zzat;
import com.google.firebase.auth.internal.zzav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import fgl.android.support.v4.content.LocalBroadcastManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Firebase Auth internals as the Auth SDK calls them, each on its own input.
 * Run: mvn -q -Pexample test -Dtest=AuthInternalsExample
 */
@RunWith( RobolectricTestRunner.class )
public class AuthInternalsExample
{
    @Test
    public void run()
    {
        // 1. additional user info from a provider's raw profile, and back from a parcel
        DefaultAdditionalUserInfo info = new DefaultAdditionalUserInfo( "github.com", "{\"login\":\"octocat\",\"id\":583231}", true );
        // The parcel is written, then rewound to position 0 so createFromParcel reads from the
        // start rather than from the end of the written data.
        Parcel parcel = Parcel.obtain();
        info.writeToParcel( parcel, 0 );
        parcel.setDataPosition( 0 );
        DefaultAdditionalUserInfo copy = DefaultAdditionalUserInfo.CREATOR.createFromParcel( parcel );
        // The copy's provider id and username show which fields survive the parcel round trip.
        System.out.println( "1. profile " + info.getProfile() + ", username " + info.getUsername() + ", new " + info.isNewUser()
                + "; from parcel: " + copy.getProviderId() + " " + copy.getUsername() );

        // 2. a token result with the JWT's claims
        String jwt = "e30." + Base64.encodeToString( "{\"sub\":\"user-1\",\"admin\":true}".getBytes( StandardCharsets.UTF_8 ),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING ) + ".sig";
        // The token's payload segment is URL-safe Base64 with no padding or line breaks, as JWT
        // segments are encoded; the second call passes a string with no dots, to show what
        // getClaims gives for input that is not a JWT.
        System.out.println( "2. claims " + GetTokenResultFactory.zzdf( jwt ).getClaims() + "; not a JWT: " + GetTokenResultFactory.zzdf( "x" ).getClaims() );

        // 3. and 4. the phone second factors
        List<zzx> factors = zzaq.zzg( Arrays.asList( new zzew( "f1", "Work phone", 1000L, "+15555550100" ), new zzew( "f2", "Key", 2000L, "" ) ) );
        // Of the two factors, only the first has a phone number, so the printed count shows which
        // of the inputs were kept.
        MultiFactorInfoList list = MultiFactorInfoList.zzf( factors );
        System.out.println( "3./4. phone factors kept: " + list.zzdo().size() + ", first " + ((zzac) list.zzdo().get( 0 )).getPhoneNumber() );

        // 5. verify-assertion requests for provider credentials
        for (AuthCredential credential : new AuthCredential[] { GoogleAuthProvider.getCredential( "g-id", null ),
                TwitterAuthProvider.getCredential( "tw", "secret" ), GithubAuthProvider.getCredential( "gh" ), PlayGamesAuthProvider.getCredential( "code" ) })
        {
            // Every credential is turned into a request with the same session string, so the
            // output differs only in the provider id.
            zzfo request = zza.zza( credential, "session" );
            System.out.println( "5. request for " + request.providerId + " in " + request.sessionId );
        }

        // 6. one federated sign-in at a time, finished by a local broadcast of the auth intent
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        // Both registrations print on one line; the second is made with the same activity before
        // the first has finished.
        System.out.println( "6. registered " + zzal.zzfm().zza( activity, result, auth ) + ", again " + zzal.zzfm().zza( activity, new TaskCompletionSource<AuthResult>(), auth ) );
        Intent intent = new Intent( "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT" );
        // The request is serialized into an extra of the intent under the named key.
        SafeParcelableSerializer.serializeToIntentExtra( new zzfo( "google.com", "federated-id", null, null, "s" ), intent,
                "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST" );
        LocalBroadcastManager.getInstance( activity ).sendBroadcast( intent );
        // Idling runs any delivery that was posted to the main looper, so the task is checked only
        // after the broadcast has been handled.
        shadowOf( Looper.getMainLooper() ).idle();
        // Reads the first provider entry of the current user, so it needs the broadcast to have
        // signed a user in.
        System.out.println( "6. signed in " + result.getTask().isSuccessful() + " as " + auth.getCurrentUser().getProviderData().get( 0 ).getProviderId() );
        zzal.zzfm().zza( (Context) activity );
        zzal.zzfm().zzg( auth );
        // Prints what zzfn() gives after zza(Context) and zzg(auth) have run on the same
        // zzal.zzfm() instance.
        System.out.println( "6. pending result of an earlier process: " + zzal.zzfm().zzfn() );

        // 7. the token refresh, stopped in the background
        zzat refresher = new zzat( FirebaseApp.initializeApp( activity ) );
        // getResult() is read at once, so the token task must already be complete when getIdToken
        // returns.
        String before = auth.getCurrentUser().getIdToken( false ).getResult().getToken();
        refresher.zzc( new zzeu( 60, System.currentTimeMillis() ) );
        refresher.onListenerCountChanged( 1 );
        // idleFor advances the main looper's clock by 61 seconds and runs anything scheduled in
        // that span.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        String after = auth.getCurrentUser().getIdToken( false ).getResult().getToken();
        // TRIM_MEMORY_UI_HIDDEN is the platform signal that the app's UI is no longer visible; the
        // same schedule-and-idle sequence follows, so the second comparison shows whether a
        // refresh still happens.
        RuntimeEnvironment.getApplication().onTrimMemory( ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN );
        refresher.zzc( new zzeu( 60, System.currentTimeMillis() ) );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        System.out.println( "7. refreshed at expiry " + !before.equals( after ) + "; in the background "
                + !after.equals( auth.getCurrentUser().getIdToken( false ).getResult().getToken() ) );

        // 8. work for the main thread
        zzav.zzfr().execute( () -> System.out.println( "8. ran on the main thread " + (Looper.myLooper() == Looper.getMainLooper()) ) );
        // The runnable's line prints only once the looper is idled, unless execute ran it at once
        // on the calling thread.
        shadowOf( Looper.getMainLooper() ).idle();
    }
}
