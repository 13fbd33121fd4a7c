// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: reads the inbox service's answer.
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class InboxParser {
    public static InboxItems parseNotificationInboxResponse(String body) {
        List<InboxItem> items = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray notifications = json.optJSONArray("notifications");
            for (int i = 0; notifications != null && i < notifications.length(); i++) {
                JSONObject notification = notifications.getJSONObject(i);
                InboxItem item = new InboxItem();
                item.id = notification.optString("id");
                item.sid = notification.optString("sid");
                item.title = notification.optString("title");
                item.body = notification.optString("body");
                item.expirationTime = notification.optInt("expiration_time");
                item.receivedAt = notification.optLong("received_at");
                item.rootParams = notification.optJSONObject("root_params");
                items.add(item);
            }
            return new InboxItems(items, json.optInt("badge_count"));
        } catch (JSONException e) {
            return new InboxItems(items, 0);
        }
    }
}
