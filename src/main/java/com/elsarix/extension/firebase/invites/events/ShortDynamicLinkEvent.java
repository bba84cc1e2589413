/*
 * Names the events for short dynamic link creation and failure, and turns a created short link
 * into JSON with its short and preview URLs nested under "link".
 */
package com.elsarix.extension.firebase.invites.events;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

import org.json.JSONObject;

public class ShortDynamicLinkEvent
{
    public static final String LINK_CREATED = "shortdynamiclink:created";
    public static final String ERROR                    = "shortdynamiclink:error";

    /**
     * If either URL is null or the conversion throws, the whole payload becomes "{}".
     */
    public static String formatForEvent(ShortDynamicLink link)
    {
        try
        {
            JSONObject shortLink = new JSONObject();
            shortLink.put("shortLink", link.getShortLink().toString());
            shortLink.put("previewLink", link.getPreviewLink().toString());
            JSONObject json = new JSONObject();
            json.put("link", shortLink);
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }
}
