// Stand-in for the Emarsys Mobile Engage SDK's inbox service (a CRM service, not served): the
// requests of the inbox copies go to it in the app's process. It answers the inbox with the messages
// it holds and a badge of the unread ones, and resets the badge; it knows no other request.
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class RequestQueue2 {
    /** The messages of the signed-in contact. */
    public static final List<JSONObject> notifications = new ArrayList<>();
    private static int badgeCount;

    /** A message arrives in the inbox: one more unread. */
    public static synchronized void deliver(JSONObject notification) {
        notifications.add(notification);
        badgeCount++;
    }

    public void enqueue(Request request, ResponseCallback2 callback) {
        String id = UUID.randomUUID().toString();
        if ("GET".equals(request.method) && request.url.endsWith("/api/notifications")) {
            try {
                JSONObject answer = new JSONObject();
                synchronized (RequestQueue2.class) {
                    answer.put("notifications", new JSONArray(notifications));
                    answer.put("badge_count", badgeCount);
                }
                callback.onSuccess(id, new ResponseModel(200, answer.toString()));
            } catch (JSONException e) {
                callback.onError(id, e);
            }
        } else if ("POST".equals(request.method) && request.url.endsWith("/api/reset-badge-count")) {
            synchronized (RequestQueue2.class) {
                badgeCount = 0;
            }
            callback.onSuccess(id, new ResponseModel(200, "{}"));
        } else {
            callback.onResponseError(id, new ResponseModel(404, "{}"));
        }
    }
}
