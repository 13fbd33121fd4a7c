/*
 * Extracts the "open_url" value from a JSON string passed with an intent, and returns an empty
 * string when it cannot.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;

public final class DeepLinkParser {

    @NonNull
    public static String parseOpenUrl(@Nullable String extras) {
        try {
            // getString throws JSONException when the JSON is malformed or the key is missing;
            // both cases end in the catch below.
            return JSONObjectInstrumentation.init(extras).getString("open_url");
        } catch (JSONException e) {
            Logger.forTag("DeepLinkUtil").info("Could not parse deeplink-json inside intent: " + extras);
            // The empty string keeps the @NonNull contract on failure.
            return "";
        }
    }
}
