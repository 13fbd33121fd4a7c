/*
 * A Runnable that forwards a named event to ReactNativeManager.sendEvent. When extra is empty, the
 * payload string is parsed as a JSON object and sent, and a null or empty payload becomes an empty
 * object. Otherwise the event is sent with null properties and the payload is ignored.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingEventTask implements Runnable {
    // host : ReactNativeManager
    private final ReactNativeManager host;
    // eventName : String
    private final String eventName;
    @Nullable
    private final String payload;
    @Nullable
    private final String extra;

    public PendingEventTask(@NonNull ReactNativeManager host, @NonNull String eventName, @Nullable String payload, @Nullable String extra) {
        this.host = host;
        this.eventName = eventName;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // eventName is declared non-null, but a null name ends the task without sending anything.
        if (eventName == null) return;
        if (TextUtils.isEmpty(extra)) {
            if (!TextUtils.isEmpty(payload)) Logger.tag("LocalArchiveTask").info("open with payload: ".concat(String.valueOf(payload)));
            String data = payload;
            if (TextUtils.isEmpty(data)) data = "{}";
            try {
                host.sendEvent(eventName, new JSONObject(data));
            } catch (JSONException e) {
                // A payload that is not valid JSON is only written to the host's debug log, and no
                // event is sent.
                host.logDebug("Invalid payload data: ".concat(String.valueOf(e.getMessage())));
            }
        } else {
            host.sendEvent(eventName, null);
        }
    }
}
