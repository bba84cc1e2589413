/*
 * Builds Firebase dynamic links from maps of options, sends app invitations, and reports dynamic
 * links and invites found in the activity's intent. Each result reaches the extension as a named
 * event through _extContext.dispatchEvent. createBuilder turns a nested option map into a
 * DynamicLink.Builder. createDynamicLink builds that at once, while createShortDynamicLink builds
 * it asynchronously and also copies the short link to the clipboard. sendInvite launches the
 * invitation activity with REQUEST_INVITE, and onActivityResult matches that code to report
 * completion, cancellation or failure. On start and resume, the intent is checked again only when
 * it differs from the one checkForDynamicLinks last recorded.
 */
package com.elsarix.extension.firebase.invites.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.invites.events.DynamicLinkEvent;
import com.elsarix.extension.firebase.invites.events.InviteEvent;
import com.elsarix.extension.firebase.invites.events.ShortDynamicLinkEvent;
import com.elsarix.extension.firebase.database.utils.Errors;
import com.elsarix.extension.firebase.invites.utils.Logger;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Map;

/**
 * Of the lifecycle callbacks, onStart and onResume may trigger a dynamic link check,
 * onActivityResult handles invite results, and onRestart only logs.
 */
public class InvitesController extends ActivityStateListener
{

    private final static String TAG = "InvitesController";

    /**
     * Supplies the activity and the dispatchEvent channel used for every result. It is set in the
     * constructor and set to null by dispose.
     */
    private IExtensionContext _extContext;

    /**
     * Request code given to startActivityForResult in sendInvite. onActivityResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_INVITE = 123665;

    // The activity intent last checked for a dynamic link; start and resume check only a new one.
    private Intent _checkedIntent;


    public InvitesController(IExtensionContext context)
    {
        _extContext = context;
    }


    public void dispose()
    {
        Logger.d(TAG, "dispose()");

        // Drops the only reference this controller holds to the extension context.
        _extContext = null;
    }




    //////////////////////////////////////////////////////////
    //
    //  DYNAMIC LINKS
    //
    //////////////////////////////////////////////////////////

    public DynamicLink createDynamicLink(Map<String,Object> data)
    {
        Logger.d(TAG, "createDynamicLink()");
        // Uses the same option map as createShortDynamicLink but builds the long link
        // synchronously. Nothing here catches exceptions, so a failure in buildDynamicLink reaches
        // the caller.
        DynamicLink.Builder builder = createBuilder(data);
        return builder.buildDynamicLink();
    }

    /**
     * Returns true once the request has started, not when the link exists. The link arrives later
     * as a shortdynamiclink:created or shortdynamiclink:error event, and false means that building
     * or starting the request threw.
     */
    public boolean createShortDynamicLink(Map<String,Object> data)
    {
        Logger.d(TAG, "createShortDynamicLink()");
        try {
            DynamicLink.Builder builder = createBuilder(data);

            builder.buildShortDynamicLink().addOnCompleteListener(
                    new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            if (task.isSuccessful()) {
                                // The event carries the formatted result. The same short link is
                                // then copied to the clipboard as plain text labelled "short
                                // link".
                                _extContext.dispatchEvent( "shortdynamiclink:created", ShortDynamicLinkEvent.formatForEvent(task.getResult()));

                                ClipboardManager clipboard = (ClipboardManager)_extContext.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("short link",task.getResult().getShortLink().toString());
                                clipboard.setPrimaryClip(clip);

                            } else {
                                // Failure sends an empty payload, so the task's exception is not
                                // passed on in the event.
                                _extContext.dispatchEvent( "shortdynamiclink:error", "");
                            }
                        }
                    });

            return true;
        } catch(Exception e) {
            FREUtils.handleException(null, e);
            return false;
        }
    }

    /**
     * Applies each recognised top-level key to a new builder and ignores unknown keys. Each key is
     * handled inside its own try, so a bad value, such as a non-String url, goes to
     * FREUtils.handleException and is skipped while the remaining keys still apply. Nested maps
     * follow the same rule for each sub-key.
     */
    private DynamicLink.Builder createBuilder(Map<String,Object> data) {
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();

        // Each key sets a separate part of the builder, so the iteration order of data does not
        // change the result.
        for (Map.Entry<String,Object> entry: data.entrySet())
        {
            try {
                switch (entry.getKey()) {
                    case "url": {
                        Logger.d(TAG,"%s=%s",entry.getKey(),entry.getValue());
                        // A value that is not a String fails the cast, and only this key is
                        // skipped.
                        builder.setLink(Uri.parse((String) entry.getValue()));
                        break;
                    }
                    case "domain": {
                        Logger.d(TAG,"%s=%s",entry.getKey(),entry.getValue());
                        builder.setDynamicLinkDomain((String) entry.getValue());
                        break;
                    }

                    case "androidParameters": {

                        // This holds for every nested key below: a value that is not a Map fails
                        // this cast, and the outer catch skips the whole key.
                        Map<String, Object> parameters = (Map<String, Object>) entry.getValue();

                        DynamicLink.AndroidParameters.Builder androidBuilder;
                        // The package-name constructor is used only when packageName is present;
                        // otherwise the no-argument builder is used.
                        if (parameters.containsKey("packageName")) {
                            androidBuilder = new DynamicLink.AndroidParameters.Builder((String) parameters.get("packageName"));
                        } else {
                            androidBuilder = new DynamicLink.AndroidParameters.Builder();
                        }

                        // packageName also comes up in this loop but matches no case, so it is
                        // applied only through the constructor.
                        for (Map.Entry<String, Object> param : parameters.entrySet()) {
                            try {
                                switch (param.getKey()) {
                                    case "fallbackUrl":
                                        androidBuilder.setFallbackUrl(Uri.parse((String) param.getValue()));
                                        break;
                                    case "minimumVersion": {
                                        // Numbers arrive from AIR as Double, so the int value is
                                        // taken; a non-number skips only this sub-key.
                                        androidBuilder.setMinimumVersion(((Number) param.getValue()).intValue());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                FREUtils.handleException(null, e);
                            }
                        }

                        // Built after the loop so that every accepted sub-key is included. A
                        // sub-key that threw is simply absent, and the parameters are still
                        // attached.
                        builder.setAndroidParameters(androidBuilder.build());
                        break;
                    }
                    case "iosParameters": {

                        Map<String, Object> parameters = (Map<String, Object>) entry.getValue();

                        // bundleId is read only for this constructor and matches no case in the
                        // loop. If the constructor throws, the outer catch skips the whole
                        // iosParameters key.
                        DynamicLink.IosParameters.Builder iosBuilder =
                                new DynamicLink.IosParameters.Builder((String) parameters.get("bundleId"));

                        for (Map.Entry<String, Object> param : parameters.entrySet()) {
                            try {
                                switch (param.getKey()) {
                                    case "appStoreId":
                                        iosBuilder.setAppStoreId((String) param.getValue());
                                        break;
                                    case "customScheme":
                                        iosBuilder.setCustomScheme((String) param.getValue());
                                        break;
                                    case "fallbackUrl":
                                        iosBuilder.setFallbackUrl(Uri.parse((String) param.getValue()));
                                        break;
                                    case "ipadBundleId":
                                        iosBuilder.setIpadBundleId((String) param.getValue());
                                        break;
                                    case "ipadFallbackUrl":
                                        iosBuilder.setIpadFallbackUrl(Uri.parse((String) param.getValue()));
                                        break;
                                    case "minimumVersion": {
                                        // iOS minimumVersion is a String, while the Android one is
                                        // a number.
                                        iosBuilder.setMinimumVersion((String) param.getValue());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                FREUtils.handleException(null, e);
                            }
                        }

                        builder.setIosParameters(iosBuilder.build());
                        break;
                    }
                    case "googleAnalyticsParameters": {

                        Map<String, Object> parameters = (Map<String, Object>) entry.getValue();

                        // Every sub-key here is optional, so an empty map still attaches analytics
                        // parameters with no fields set.
                        DynamicLink.GoogleAnalyticsParameters.Builder googleAnalyticsParametersBuilder = new DynamicLink.GoogleAnalyticsParameters.Builder();
                        for (Map.Entry<String, Object> param : parameters.entrySet()) {
                            try {
                                switch (param.getKey()) {
                                    case "campaign":
                                        googleAnalyticsParametersBuilder.setCampaign((String) param.getValue());
                                        break;
                                    case "content":
                                        googleAnalyticsParametersBuilder.setContent((String) param.getValue());
                                        break;
                                    case "medium":
                                        googleAnalyticsParametersBuilder.setMedium((String) param.getValue());
                                        break;
                                    case "source":
                                        googleAnalyticsParametersBuilder.setSource((String) param.getValue());
                                        break;
                                    case "term":
                                        googleAnalyticsParametersBuilder.setTerm((String) param.getValue());
                                        break;
                                }
                            } catch (Exception e) {
                                FREUtils.handleException(null, e);
                            }
                        }
                        builder.setGoogleAnalyticsParameters(googleAnalyticsParametersBuilder.build());
                        break;
                    }
                    case "itunesConnectAnalyticsParameters": {

                        Map<String, Object> parameters = (Map<String, Object>) entry.getValue();

                        // Uses the same pattern as the analytics block: only the three token keys
                        // are read, and other sub-keys are ignored.
                        DynamicLink.ItunesConnectAnalyticsParameters.Builder itunesConnectAnalyticsParametersBuilder = new DynamicLink.ItunesConnectAnalyticsParameters.Builder();
                        for (Map.Entry<String, Object> param : parameters.entrySet()) {
                            try {
                                switch (param.getKey()) {
                                    case "affiliateToken":
                                        itunesConnectAnalyticsParametersBuilder.setAffiliateToken((String) param.getValue());
                                        break;
                                    case "campaignToken":
                                        itunesConnectAnalyticsParametersBuilder.setCampaignToken((String) param.getValue());
                                        break;
                                    case "providerToken":
                                        itunesConnectAnalyticsParametersBuilder.setProviderToken((String) param.getValue());
                                        break;
                                }
                            } catch (Exception e) {
                                FREUtils.handleException(null, e);
                            }
                        }
                        builder.setItunesConnectAnalyticsParameters(itunesConnectAnalyticsParametersBuilder.build());
                        break;
                    }
                    case "socialMetaTagParameters": {

                        Map<String, Object> parameters = (Map<String, Object>) entry.getValue();

                        // description and title are set as given, while imageUrl is first parsed
                        // into a Uri.
                        DynamicLink.SocialMetaTagParameters.Builder socialMetaTagParametersBuilder = new DynamicLink.SocialMetaTagParameters.Builder();
                        for (Map.Entry<String, Object> param : parameters.entrySet()) {
                            try {
                                switch (param.getKey()) {
                                    case "description":
                                        socialMetaTagParametersBuilder.setDescription((String) param.getValue());
                                        break;
                                    case "imageUrl":
                                        socialMetaTagParametersBuilder.setImageUrl(Uri.parse((String) param.getValue()));
                                        break;
                                    case "title":
                                        socialMetaTagParametersBuilder.setTitle((String) param.getValue());
                                        break;
                                }
                            } catch (Exception e) {
                                FREUtils.handleException(null, e);
                            }
                        }
                        builder.setSocialMetaTagParameters(socialMetaTagParametersBuilder.build());
                        break;
                    }
                }
            } catch (Exception e) {
                // Catches failures from a top-level cast, a nested constructor, or a final set
                // call, and skips only the current key.
                FREUtils.handleException(null, e);
            }
        }

        // Returned unbuilt so that each caller chooses the long or the short build.
        return builder;
    }


    /**
     * Returns false, without launching anything, when title or message is null or empty, or when
     * building or launching the intent throws. True means the invitation activity was launched,
     * and its outcome arrives later through onActivityResult.
     */
    public boolean sendInvite(InviteOptions options)
    {
        Logger.d(TAG,"sendInvite( [%s, %s] )", options.title, options.message);

        try {
            if (options.title == null || options.title.length() == 0 ||
                    options.message == null || options.message.length() == 0) {
                Logger.d(TAG, "sendInvite(): INVALID OPTIONS");
                return false;
            }

            AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation
                    .IntentBuilder(options.title)
                    .setMessage(options.message);

            // Each optional field is applied only when it is non-null and non-empty, so an empty
            // string acts the same as a missing one.
            if (options.deepLink != null && options.deepLink.length() > 0) {
                builder.setDeepLink(Uri.parse(options.deepLink));
            }

            if (options.customImageUrl != null && options.customImageUrl.length() > 0) {
                builder.setCustomImage(Uri.parse(options.customImageUrl));
            }

            if (options.action != null && options.action.length() > 0) {
                builder.setCallToActionText(options.action);
            }

            // Only iOSClientID is used here; androidClientID is never read by this method.
            if (options.iOSClientID != null && options.iOSClientID.length() > 0) {
                // 1 targets the iOS platform
                builder.setOtherPlatformsTargetApplication(
                        1,
                        options.iOSClientID);
            }

            // Tagging the launch with REQUEST_INVITE lets onActivityResult pick out this result
            // from others sent to the listener.
            _extContext.getActivity().startActivityForResult( builder.build(), REQUEST_INVITE);

            return true;
        } catch (Exception e) {
            // Unlike the dynamic link paths, errors here go through the database Errors helper,
            // which supplies DatabaseExtension.context.
            Errors.handleException(e);
        }
        return false;
    }


    /**
	 * Checks the activity's intent for a pending dynamic link
	 */
	public void checkForDynamicLinks()
	{
		Logger.d(TAG,"checkForDynamicLinks()");
        // The intent is recorded before the lookup starts, so onStart and onResume can compare
        // against it by reference.
        _checkedIntent = _extContext.getActivity().getIntent();
        // The lookup is asynchronous, so this method returns before any event is sent.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(_checkedIntent)
            .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>()
            {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData)
                {
                    Logger.d(TAG,"onSuccess()");
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        Logger.d(TAG, "onSuccess(): %s", deepLink.toString());
                        // dynamiclink:received is sent first, then invite:received when the same
                        // link data also holds an invitation.
                        _extContext.dispatchEvent("dynamiclink:received", DynamicLinkEvent.formatForEvent(pendingDynamicLinkData));

                        // Extracting the invitation has its own catch, so a failure there only
                        // logs and does not undo the dynamic link event already sent.
                        try {
                            // Extract invite
                            FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(pendingDynamicLinkData);
                            if (invite != null) {
                                String invitationId = invite.getInvitationId();

                                _extContext.dispatchEvent("invite:received", InviteEvent.formatForEvent(invitationId));
                            }
                        } catch (Throwable e) {
                            Logger.d(TAG,"Error processing invite");
                            e.printStackTrace();
                        }

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    // A failed lookup only logs its stack trace; no event is sent.
                    Logger.d(TAG,"onFailure()");
                    e.printStackTrace();
                }
            });
	}




    //////////////////////////////////////////////////////////
    //
    //  ACTIVITY STATE LISTENERS
    //
    //////////////////////////////////////////////////////////


    @Override
    public void onStart() {
        Logger.d(TAG, "onStart()");
        // The check is by reference. For example, a start followed by a resume with the same
        // intent runs one check, while a new intent set on the activity triggers another.
        if (_extContext.getActivity().getIntent() != _checkedIntent) {
            checkForDynamicLinks();
        }
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "onResume()");
        // Same test as onStart, so a resume after a start with an unchanged intent does not query
        // again.
        if (_extContext.getActivity().getIntent() != _checkedIntent) {
            checkForDynamicLinks();
        }
    }

    @Override
    public void onRestart() {
        Logger.d(TAG,"onRestart()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with any other request code are ignored.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                _extContext.dispatchEvent("invite:sendinvite:complete", InviteEvent.formatForEvent(ids));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancellation reports code -1 with a fixed message. Any other result code is
                // passed on as the error code with the message "Error".
                _extContext.dispatchEvent("invite:sendinvite:cancelled", InviteEvent.formatForErrorEvent(-1, "User Cancelled"));
            } else {
                _extContext.dispatchEvent("invite:sendinvite:failed", InviteEvent.formatForErrorEvent(resultCode, "Error"));
            }
        }
    }

}
