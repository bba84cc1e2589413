/*
 * Turns one ad-lifecycle event from an AdMob mediation adapter into an Enhance logEvent command.
 * It merges the caller's extras with fixed keys into a map, flattens that map into numbered key
 * and value intent extras, and hands the intent to Enhance in process through the AIR activity. It
 * then records a matching session event. Any exception is printed and swallowed, so callers never
 * see a failure.
 */
package co.dorlerio.admob.mediation;

import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper;
import com.fgl.enhance.Enhance;
import com.fgl.enhance.tracking.EnhanceEvent;

import fgl.android.support.annotation.NonNull;
import fgl.android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class AdmobAdapterEnhanceHelper {
    public static void dispatchAdEvent(@NonNull String sdkId, @NonNull String sdkType, @NonNull String placementName,
                                       @NonNull String eventName, @Nullable String errorReason, @Nullable Map<String, String> extraParams) {
        try {
            Map<String, String> eventMap = new HashMap<>();
            // Add extra params if any
            if (extraParams != null) {
                // Extras go in first so the default keys put below overwrite any extra with the
                // same name; an extra named sdk_id is replaced by the sdkId argument.
                eventMap.putAll(extraParams);
            }
            // add default params
            eventMap.put("sdk_id", sdkId);
            eventMap.put("sdk_type", sdkType);
            eventMap.put("placement_name", placementName);
            eventMap.put("mediation_network", "admob");
            if (errorReason != null) {
                eventMap.put("error_reason", errorReason);
            }
            // populate enhance log event intent
            Intent eventIntent = new Intent("com.fgl.INVOKE");
            eventIntent.putExtra("command", "logEvent");
            eventIntent.putExtra("eventType", eventName);

            // Numbering starts at 1, so a map of four entries yields param1Key and param1Value
            // through param4Key and param4Value. HashMap iteration order is unspecified, so which
            // pair gets which number can vary.
            int count = 1;
            for (Map.Entry<String, String> entry : eventMap.entrySet()) {
                eventIntent.putExtra("param" + count + "Key", entry.getKey());
                eventIntent.putExtra("param" + count + "Value", entry.getValue());
                count++;
            }
            // Hand the command to Enhance in process, as StaticPageActivity.sendBroadcast does
            Enhance.emulateBroadcastReceive(AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity(), eventIntent);
            // Log the session event as well
            String eventTypeId = "lifecycle_" + eventName;
            // For eventName ad_ready and sdkId vungle, this gives the event type
            // lifecycle_ad_ready and the source admob.vungle.
            String sourceId = "admob." + sdkId;

            EnhanceEvent.getInstance().logSessionEvent(eventTypeId, sourceId, sdkType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
