/*
 * Turns pending dynamic link data into the JSON payload string for the event named by RECEIVED,
 * with the link's text under the key "link".
 */
package com.elsarix.extension.firebase.invites.events;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.json.JSONObject;

public class DynamicLinkEvent
{
    public static final String RECEIVED = "dynamiclink:received";

    /**
     * Any failure, such as null data, returns "{}" instead.
     */
    public static String formatForEvent(PendingDynamicLinkData data)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("link", data.getLink().toString());
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }
}
