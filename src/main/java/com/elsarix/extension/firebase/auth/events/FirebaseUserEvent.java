/*
 * Names the events for operations on a signed-in user and turns finished tasks into JSON strings
 * for them. Unlike the auth formatters, each method here builds its JSONObject directly. Success
 * is always written; a failed task adds the error object from ErrorUtils and the exception's
 * localized message, and a successful task writes the message "success". The token formatter also
 * writes a data field. Any exception while building is logged, and a fixed fallback string is
 * returned.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.invites.utils.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

public class FirebaseUserEvent
{

    public static final String UPDATE_EMAIL_COMPLETE = "user:updateEmail:complete";
    public static final String UPDATE_PASSWORD_COMPLETE = "user:updatePassword:complete";
    public static final String UPDATE_PROFILE_COMPLETE = "user:updateProfile:complete";

    public static final String SEND_EMAIL_VERIFICATION_COMPLETE = "user:sendEmailVerification:complete";
    public static final String LINK_WITH_CREDENTIAL_COMPLETE = "user:linkWithCredential:complete";
    public static final String UNLINK_COMPLETE = "user:unlink:complete";
    public static final String GET_TOKEN_COMPLETE = "user:getToken:complete";
    public static final String DELETE_USER_COMPLETE = "user:deleteUser:complete";
    public static final String REAUTHENTICATE_COMPLETE = "user:reauthenticate:complete";

    /**
     * Sign-in and sign-out events have no stage suffix, unlike the completion events above.
     */
    public static final String SIGN_IN = "user:signin";
    public static final String SIGN_OUT = "user:signout";


    /**
     * No verificationId key is written here, unlike the auth event formatters.
     */
    public static String formatResultForEvent( Task<Void> task )
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                // Any exception from ErrorUtils or from reading the exception's message aborts the
                // whole object, and the fallback string below is returned.
                jo.put( "error", ErrorUtils.exceptionToErrorObject(task.getException()) );
				jo.put( "message", task.getException().getLocalizedMessage() );
            }
			else
            {
                jo.put( "message", "success" );
            }
            return jo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "{ success: false }";
    }



    /**
     * Gives the same output shape as formatResultForEvent; only the task's result type differs,
     * and the AuthResult value is never read.
     */
    public static String formatAuthResultForEvent( Task<AuthResult> task )
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                jo.put( "error", ErrorUtils.exceptionToErrorObject(task.getException()) );
                jo.put( "message", task.getException().getLocalizedMessage() );
            }
            else
            {
                jo.put( "message", "success" );
            }
            return jo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "{ success: false }";
    }



    /**
     * Adds a data field holding the ID token on success. On failure, data is an empty string so
     * the key is always present, next to message and error.
     */
    public static String formatGetTokenResultForEvent( Task<GetTokenResult> task )
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                jo.put( "data", "" );
                jo.put( "message", task.getException().getLocalizedMessage() );
                jo.put( "error", ErrorUtils.exceptionToErrorObject(task.getException()) );
            }
            else
            {
                // getResult is reached only after isSuccessful returned true, and the token goes
                // into data unchanged.
                String token = task.getResult().getToken();
                jo.put( "data", token );
                jo.put( "message", "success" );
            }
            return jo.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "{ success: false }";
    }



}
