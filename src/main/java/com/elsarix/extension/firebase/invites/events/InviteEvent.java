/*
 * Holds the event names for invite send results and received invites, and builds their JSON
 * payload strings. Invitation ids go in an array under "invitationIds", and errors go under
 * "errorCode" and "error". Each builder returns "{}" if building the JSON throws.
 */
package com.elsarix.extension.firebase.invites.events;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteEvent {
    public static final String SENDINVITE_COMPLETE = "invite:sendinvite:complete";
    public static final String SENDINVITE_CANCELLED = "invite:sendinvite:cancelled";
    public static final String RECEIVED = "invite:received";
    public static final String SENDINVITE_FAILED = "invite:sendinvite:failed";

    /**
     * Wraps a single id in a one-element array, so listeners see the same shape as the array
     * overload gives.
     */
    public static String formatForEvent(String invitationId) {
        try {
            JSONArray array = new JSONArray();
            array.put(invitationId);
            JSONObject json = new JSONObject();
            json.put("invitationIds", array);
            return json.toString();
        } catch (Exception e) {
        }
        return "{}";
    }

    public static String formatForEvent(String[] ids) {
        try {
            JSONArray array = new JSONArray();
            // A null array gives an empty list, for example {"invitationIds":[]}, rather than
            // "{}".
            if (ids != null) {
                for (String s : ids) {
                    array.put(s);
                }
            }
            JSONObject json = new JSONObject();
            json.put("invitationIds", array);
            return json.toString();
        } catch (Exception e) {
        }
        return "{}";
    }

    /**
     * The numeric code and the message are written side by side in one flat object.
     */
    public static String formatForErrorEvent(int code, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", code);
            json.put("error", message);
            return json.toString();
        } catch (Exception e) {

        }
        return "{}";
    }


}
