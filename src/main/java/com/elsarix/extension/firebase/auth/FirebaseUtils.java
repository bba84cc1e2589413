/*
 * Converts between Firebase auth types and the data exchanged with ActionScript: userToJSONObject
 * flattens a FirebaseUser and its provider entries into JSON, and authCredentialFromFREObject
 * reads a providerId plus the matching fields from an ActionScript object to build an
 * AuthCredential. Both methods are static and keep no state.
 */
package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREObject;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GithubAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils
{

    /**
     * Converts a FirebaseUser to a JSONObject
     * @param user
     * @return
     * @throws JSONException
     */
    public static JSONObject userToJSONObject( FirebaseUser user ) throws JSONException
    {
        // The uid, email and display name are put without a null check, unlike the photo URL and
        // phone number below.
        JSONObject data = new JSONObject();
        data.put( "identifier", user.getUid() );
        data.put( "email", user.getEmail() );
        data.put( "displayName", user.getDisplayName() );

        // The photo URL is a Uri, so it is stored in string form and skipped entirely when absent.
        if (user.getPhotoUrl() != null)
        {
            data.put( "photoUrl", user.getPhotoUrl().toString() );
        }
        if (user.getPhoneNumber() != null)
        {
            data.put( "phoneNumber", user.getPhoneNumber() );
        }

        // One object is added per entry in getProviderData; an empty provider list gives an empty
        // providers array rather than a missing key.
        JSONArray providers = new JSONArray();
        for (UserInfo info : user.getProviderData())
        {
            JSONObject object = new JSONObject();
            object.put( "providerId", info.getProviderId() );
            object.put( "identifier", info.getUid() );
            // isEmailVerified is always present for each provider, while the optional string
            // fields below appear only when non-null.
            object.put( "isEmailVerified", info.isEmailVerified() );
            if (info.getDisplayName() != null)
            {
                object.put( "displayName", info.getDisplayName() );
            }
            if (info.getEmail() != null)
            {
                object.put( "email", info.getEmail() );
            }
            if (info.getPhoneNumber() != null)
            {
                object.put( "phoneNumber", info.getPhoneNumber() );
            }
            if (info.getPhotoUrl() != null)
            {
                object.put( "photoUrl", info.getPhotoUrl().toString() );
            }
            providers.put( object );
        }
        data.put( "providers", providers );

        return data;
    }


    /**
     * Creates an AuthCredential for the provider described by the given object
     */
    public static AuthCredential authCredentialFromFREObject( FREObject obj ) throws Exception
    {
        // Stays null for any providerId not handled below, and that null is returned to the
        // caller.
        AuthCredential credential = null;

        // Unlike the optional fields below, providerId is read without a null check, so it must be
        // present; any exception propagates because the method declares throws Exception.
        String providerId = obj.getProperty( "providerId" ).getAsString();

        // Email, Twitter and phone are matched against the SDK constants, while Google, Facebook
        // and GitHub are matched against literal ids such as "google.com".
        if (providerId.equals( EmailAuthProvider.PROVIDER_ID ))
        {
            // Email
            credential = EmailAuthProvider.getCredential(
                    (obj.getProperty( "email" ) == null) ? null : obj.getProperty( "email" ).getAsString(),
                    (obj.getProperty( "password" ) == null) ? null : obj.getProperty( "password" ).getAsString()
            );
        }
        else if (providerId.equals( "google.com" ))
        {
            // A missing property gives null here; the call below also maps an empty string to
            // null, so idToken "" with accessToken "t1" becomes getCredential(null, "t1").
            String idToken = (obj.getProperty( "idToken" ) == null) ? null : obj.getProperty( "idToken" ).getAsString();
            String accessToken = (obj.getProperty( "accessToken" ) == null) ? null : obj.getProperty( "accessToken" ).getAsString();
            // Empty tokens are passed as null
            credential = GoogleAuthProvider.getCredential(
                    (idToken != null && idToken.length() == 0) ? null : idToken,
                    (accessToken != null && accessToken.length() == 0) ? null : accessToken
            );
        }
        else if (providerId.equals( "facebook.com" ))
        {
            // Only the access token is read, and an empty string is passed through unchanged,
            // unlike the Google branch.
            credential = FacebookAuthProvider.getCredential(
                    (obj.getProperty( "accessToken" ) == null) ? null : obj.getProperty( "accessToken" ).getAsString()
            );
        }
        else if (providerId.equals( TwitterAuthProvider.PROVIDER_ID ))
        {
            // Reads both token and secret, while the GitHub branch below reuses the token key on
            // its own.
            credential = TwitterAuthProvider.getCredential(
                    (obj.getProperty( "token" ) == null) ? null : obj.getProperty( "token" ).getAsString(),
                    (obj.getProperty( "secret" ) == null) ? null : obj.getProperty( "secret" ).getAsString()
            );
        }
        else if (providerId.equals( "github.com" ))
        {
            credential = GithubAuthProvider.getCredential(
                    (obj.getProperty( "token" ) == null) ? null : obj.getProperty( "token" ).getAsString()
            );
        }
        else if (providerId.equals( PhoneAuthProvider.PROVIDER_ID ))
        {
            // Pairs the verificationId and smsCode properties; each one is passed as null when
            // getProperty returns null.
            credential = PhoneAuthProvider.getCredential(
                    (obj.getProperty( "verificationId" ) == null) ? null : obj.getProperty( "verificationId" ).getAsString(),
                    (obj.getProperty( "smsCode" ) == null) ? null : obj.getProperty( "smsCode" ).getAsString()
            );
        }

        return credential;
    }

}
