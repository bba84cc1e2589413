/*
 * Drives the invites extension through the Air harness: building dynamic links, receiving the link
 * the activity was opened on, and sending invites through an activity started for a result. Links
 * are built with createDynamicLink and createShortDynamicLink, then fed back by setting the
 * activity's intent in openOn and triggering a check, either with checkForDynamicLinks or with an
 * activity state change followed by Air.settle. Invite results are sent back by calling the
 * activity wrapper's onActivityResult with the request code the extension used, and each outcome
 * is reported as its own event.
 */
package com.elsarix.extension.firebase.invites;

import static air.Air.map;
import static air.Air.typed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.Air;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adobe.air.AndroidActivityWrapper;
import com.google.android.gms.appinvite.AppInviteInvitation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;

@RunWith( RobolectricTestRunner.class )
public class InvitesTest
{
    private Air air;

    @Before
    public void load()
    {
        // Every test gets a fresh extension, and the cast on the next line sets the context's v
        // before any call is made.
        air = Air.load( new InvitesExtension() );
        ((InvitesContext) air.context).v = true;
    }

    /**
     * Builds an invite descriptor around the given message; androidClientID is left empty while
     * iOSClientID is set, and the sent intent below carries the iOS one as targetClientId.
     */
    private static Map<String, Object> invite( String message )
    {
        return map( "title", "Join me", "message", message, "deepLink", "https://example.com/welcome", "customImageUrl", "",
                "action", "Play", "androidClientID", "", "iOSClientID", "ios-client" );
    }

    private Uri createLink( Map<String, Object> descriptor ) throws Exception
    {
        // createDynamicLink answers an object whose url property holds the long link.
        return Uri.parse( air.call( "createDynamicLink", typed( descriptor ) ).getProperty( "url" ).getAsString() );
    }

    private void openOn( String link )
    {
        // A null link leaves the activity with an intent that has no data; events are cleared so
        // only those from the next check are seen.
        Air.activity().setIntent( link == null ? new Intent() : new Intent( Intent.ACTION_VIEW, Uri.parse( link ) ) );
        air.events.clear();
    }

    @Test
    public void infoAndTheLicenceCheck()
    {
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
        assertEquals( "false", air.text( "vV2", "key", 1 ) );
        // Once vV2 has answered false, sendInvite answers false.
        assertEquals( "false", air.text( "sendInvite", invite( "hi" ) ) );
    }

    @Test
    public void aLongLinkCarriesEveryParameter() throws Exception
    {
        Uri link = createLink( map( "url", "https://example.com/level/3", "domain", "example.page.link",
                "androidParameters", map( "packageName", "com.example.game", "fallbackUrl", "https://example.com/android", "minimumVersion", 12 ),
                "iosParameters", map( "bundleId", "com.example.ios", "appStoreId", "123", "minimumVersion", "2.0" ),
                "googleAnalyticsParameters", map( "campaign", "spring", "source", "mail" ),
                "itunesConnectAnalyticsParameters", map( "providerToken", "pt-1" ),
                "socialMetaTagParameters", map( "title", "Level 3", "imageUrl", "https://example.com/3.png" ) ) );
        // Each descriptor field maps to a short query parameter, for example packageName to apn,
        // and the number 12 for minimumVersion arrives as the text 12.
        assertEquals( "example.page.link", link.getHost() );
        assertEquals( "https://example.com/level/3", link.getQueryParameter( "link" ) );
        assertEquals( "com.example.game", link.getQueryParameter( "apn" ) );
        assertEquals( "https://example.com/android", link.getQueryParameter( "afl" ) );
        assertEquals( "12", link.getQueryParameter( "amv" ) );
        assertEquals( "com.example.ios", link.getQueryParameter( "ibi" ) );
        assertEquals( "123", link.getQueryParameter( "isi" ) );
        assertEquals( "2.0", link.getQueryParameter( "imv" ) );
        assertEquals( "spring", link.getQueryParameter( "utm_campaign" ) );
        assertEquals( "mail", link.getQueryParameter( "utm_source" ) );
        assertEquals( "pt-1", link.getQueryParameter( "pt" ) );
        assertEquals( "Level 3", link.getQueryParameter( "st" ) );
        assertEquals( "https://example.com/3.png", link.getQueryParameter( "si" ) );
    }

    @Test
    public void aShortLinkIsCreatedAndCopiedOrFailsWithoutADomain() throws Exception
    {
        // The call answers true, and the link itself arrives in a shortdynamiclink:created event.
        assertEquals( "true", air.text( "createShortDynamicLink", typed( map( "url", "https://example.com/a", "domain", "example.page.link" ) ) ) );
        JSONObject created = new JSONObject( air.event( "shortdynamiclink:created" ) ).getJSONObject( "link" );
        String shortLink = created.getString( "shortLink" );
        assertTrue( shortLink.startsWith( "https://example.page.link/" ) );
        // The preview link is the short link with d=1 added as its query.
        assertEquals( shortLink + "?d=1", created.getString( "previewLink" ) );
        ClipboardManager clipboard = (ClipboardManager) Air.activity().getSystemService( Context.CLIPBOARD_SERVICE );
        // The short link is also copied to the clipboard.
        assertEquals( shortLink, clipboard.getPrimaryClip().getItemAt( 0 ).getText().toString() );

        air.call( "createShortDynamicLink", typed( map( "url", "https://example.com/a" ) ) );
        // Without a domain the short link fails, with an error event whose data is empty.
        assertEquals( "", air.event( "shortdynamiclink:error" ) );
    }

    @Test
    public void theLinkTheAppOpenedOnIsReceived() throws Exception
    {
        String longLink = createLink( map( "url", "https://example.com/gift", "domain", "example.page.link" ) ).toString();
        air.call( "createShortDynamicLink", typed( map( "url", "https://example.com/short", "domain", "example.page.link" ) ) );
        String shortLink = new JSONObject( air.event( "shortdynamiclink:created" ) ).getJSONObject( "link" ).getString( "shortLink" );

        openOn( longLink );
        air.call( "checkForDynamicLinks" );
        // The received link is the url the long link was built from; with no invitation_id in it,
        // no invite event is raised.
        assertEquals( "https://example.com/gift", new JSONObject( air.event( "dynamiclink:received" ) ).getString( "link" ) );
        assertNull( air.event( "invite:received" ) );

        openOn( shortLink );
        // A resume also checks the intent, and settle waits for the work it starts; the short link
        // resolves to the url it was created for.
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.RESUMED );
        Air.settle();
        assertEquals( "https://example.com/short", new JSONObject( air.event( "dynamiclink:received" ) ).getString( "link" ) );

        openOn( longLink + "&invitation_id=inv-42" );
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.STARTED );
        Air.settle();
        // An invitation_id parameter adds an invite:received event carrying that id in a list.
        assertEquals( "{\"invitationIds\":[\"inv-42\"]}", air.event( "invite:received" ) );
        // the resume that follows the start does not fetch the same link again
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.RESUMED );
        Air.settle();
        // codes lists every event since openOn: one link and one invite, with nothing added by the
        // resume.
        assertEquals( Arrays.asList( "dynamiclink:received", "invite:received" ), air.codes() );

        openOn( null );
        air.call( "checkForDynamicLinks" );
        // An intent with no data raises no event at all.
        assertTrue( air.events.isEmpty() );
    }

    @Test
    public void anInviteStartsTheInviteScreenAndReportsItsResult() throws Exception
    {
        Activity activity = Air.activity();
        assertEquals( "true", air.text( "sendInvite", invite( "Come and play" ) ) );
        // sendInvite starts the invite screen for a result, carrying the message and the iOS
        // client id.
        ShadowActivity.IntentForResult started = shadowOf( activity ).getNextStartedActivityForResult();
        assertEquals( AppInviteInvitation.ACTION_APP_INVITE, started.intent.getAction() );
        assertEquals( "Come and play", started.intent.getCharSequenceExtra( "message" ).toString() );
        assertEquals( "ios-client", started.intent.getStringExtra( "targetClientId" ) );

        AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // RESULT_OK with invitation ids reports them in a complete event.
        wrapper.onActivityResult( started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra( AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] { "a1", "a2" } ) );
        assertEquals( "{\"invitationIds\":[\"a1\",\"a2\"]}", air.event( "invite:sendinvite:complete" ) );
        wrapper.onActivityResult( started.requestCode, Activity.RESULT_CANCELED, null );
        // RESULT_CANCELED reports cancelled with code -1.
        assertEquals( "{\"errorCode\":-1,\"error\":\"User Cancelled\"}", air.event( "invite:sendinvite:cancelled" ) );
        wrapper.onActivityResult( started.requestCode, 3, null );
        // Any other result code, 3 here, is reported as failed with that code.
        assertEquals( "{\"errorCode\":3,\"error\":\"Error\"}", air.event( "invite:sendinvite:failed" ) );

        // An empty message is rejected before any activity is started.
        assertEquals( "false", air.text( "sendInvite", invite( "" ) ) );
        assertNull( shadowOf( activity ).getNextStartedActivityForResult() );
    }
}
