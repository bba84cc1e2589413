/*
 * Native function that copies invite settings from its first argument's properties into an
 * InviteOptions and passes them to the controller, returning the controller's boolean result. When
 * the v flag is unset it returns false without sending anything.
 */
package com.elsarix.extension.firebase.invites.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.invites.InvitesContext;
import com.elsarix.extension.firebase.invites.controller.InviteOptions;
import com.elsarix.extension.firebase.database.utils.Errors;

public class SendInviteFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject response = null;
        try {
            InvitesContext ctx = (InvitesContext) context;
            boolean o = false;
            if( ctx.v ) {

                // All seven properties are read as strings, so one that cannot be read as a string
                // throws, which skips the send and leaves the response null.
                InviteOptions options = new InviteOptions();
                options.title = args[0].getProperty("title").getAsString();
                options.message = args[0].getProperty("message").getAsString();
                options.deepLink = args[0].getProperty("deepLink").getAsString();
                options.customImageUrl = args[0].getProperty("customImageUrl").getAsString();
                options.action = args[0].getProperty("action").getAsString();
                options.androidClientID = args[0].getProperty("androidClientID").getAsString();
                options.iOSClientID = args[0].getProperty("iOSClientID").getAsString();



                o = ctx.controller().sendInvite(options);
            }
            response = FREObject.newObject(o);
        }
        catch (Exception e) {
            // Errors go to the database module's Errors handler, which is not given the context,
            // and the response stays null.
            Errors.handleException(e);
        }
        return response;
    }
}
