/*
 * Holds an identifier and a JSON payload along with action URLs grouped by action type. The
 * constructor parses these URLs once from a JSON array of objects, each carrying a type and a url.
 * The map gets keys only when that array is non-null and non-empty; otherwise it stays empty, so a
 * get on it returns null.
 */
package app.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionUrlMap {
    public final String id;
    public final JSONObject payload;
    public final Map<ActionType, List<String>> urlsByType;

    public ActionUrlMap(String id, JSONObject payload, @Nullable JSONArray actions) {
        this.urlsByType = new HashMap();
        this.id = id;
        this.payload = payload;
        // Each ActionType gets its own empty list first, so a non-empty array yields a key for
        // every type even when no action matches it.
        if (actions != null && actions.length() != 0) {
            for (ActionType actionType : ActionType.values()) {
                this.urlsByType.put(actionType, new LinkedList());
            }

            for (int i = 0; i < actions.length(); ++i) {
                try {
                    JSONObject e = actions.getJSONObject(i);
                    String type = e.getString("type");
                    String url = e.getString("url");
                    // The type name is upper-cased with the US locale before the enum lookup. An
                    // unknown name makes valueOf throw, and that entry falls to the catch below,
                    // as does one lacking type or url.
                    ActionType urlByType = ActionType.valueOf(type.toUpperCase(Locale.US));
                    // Empty URLs are dropped, and duplicate URLs are kept in input order.
                    if (urlByType != null && !TextUtils.isEmpty(url)) {
                        this.urlsByType.get(urlByType).add(url);
                    }
                } catch (Exception ignored) {
                    // Malformed or unknown actions are skipped.
                }
            }
        }

    }
}
