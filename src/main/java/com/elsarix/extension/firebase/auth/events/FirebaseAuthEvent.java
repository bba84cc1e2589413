/*
 * Holds the event names sent for authentication operations and turns finished Google Play services
 * tasks into JSON strings for those events. Both task formatters check whether the task succeeded
 * and hand off to formatForEvent, which builds the JSONObject. Every method returns the same
 * fallback string if building throws, so callers always get a non-null string.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.invites.utils.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import org.json.JSONObject;

public class FirebaseAuthEvent
{
    /**
     * Event name for auth-state changes; each constant below names the completion of one operation
     * and follows the auth:operation:stage pattern.
     */
    public static final String AUTHSTATE_CHANGED = "auth:authstate:changed";


    public static final String CREATE_USER_WITH_EMAIL_COMPLETE    = "auth:createUserWithEmailAndPassword:complete";
    public static final String SIGNIN_WITH_CREDENTIAL_COMPLETE    = "auth:signInWithCredential:complete";
    public static final String SIGNIN_WITH_CUSTOMTOKEN_COMPLETE   = "auth:signInWithCustomToken:complete";
    public static final String SIGNIN_WITH_EMAIL_COMPLETE         = "auth:signInWithEmailAndPassword:complete";
    public static final String SIGNIN_ANONYMOUSLY_COMPLETE        = "auth:signInAnonymously:complete";
    public static final String SEND_PASSWORD_RESET_EMAIL_COMPLETE = "auth:sendPasswordResetEmail:complete";

    /**
     * Phone verification has three outcomes (code sent, complete and failed), each with its own
     * event name, while the other operations have a single complete event.
     */
    public static final String VERIFY_PHONE_NUMBER_CODE_SENT  = "auth:verifyPhoneNumber:codeSent";
    public static final String VERIFY_PHONE_NUMBER_COMPLETE   = "auth:verifyPhoneNumber:complete";
    public static final String VERIFY_PHONE_NUMBER_FAILED     = "auth:verifyPhoneNumber:failed";



    /**
     * On success the JSON is success true with message "success" and no error; on failure it holds
     * the exception's localized message and an error object from ErrorUtils.
     */
    public static String formatResultForEvent( Task<Void> task )
    {
        try
        {
            if (task.isSuccessful())
            {
                return formatForEvent(task.isSuccessful(), "success", "", null);
            }

            // If reading the exception or its message throws, the catch below logs it and the
            // fallback string is returned instead.
            return formatForEvent(task.isSuccessful(), task.getException().getLocalizedMessage(), "", ErrorUtils.exceptionToErrorObject(task.getException()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Fallback returned whenever building the JSON threw, so callers never receive null.
        return "{ success: false }";
    }


    /**
     * Gives the same output as formatResultForEvent, but takes sign-in tasks; only the task's
     * success or failure is used, and the AuthResult itself is never read.
     */
    public static String formatAuthResultForEvent( Task<AuthResult> task )
    {
        try
        {
            if (task.isSuccessful())
            {
                return formatForEvent(task.isSuccessful(), "success", "", null);
            }

            return formatForEvent(task.isSuccessful(), task.getException().getLocalizedMessage(), "", ErrorUtils.exceptionToErrorObject(task.getException()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "{ success: false }";
    }


    /**
     * Builds the event JSON and adds verificationId and error only when they are non-null. Both
     * task formatters pass an empty string rather than null for verificationId, so that key is
     * present in their output. Example: formatForEvent(true, "success", "", null) holds success
     * true, message "success" and an empty verificationId, with no error key.
     */
    public static String formatForEvent( boolean success, String message, String verificationId, JSONObject error )
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put("success", success);
            jo.put("message", message);
            if (verificationId != null)
                jo.put("verificationId", verificationId);
            if (error != null)
                jo.put("error", error);
            return jo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "{ success: false }";
    }



}
