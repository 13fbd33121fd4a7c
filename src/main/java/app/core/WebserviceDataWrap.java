/*
 * JSON helper for the converters: unmarshall parses a string into the given class with an
 * instrumented Gson. It returns null for null or empty input, and it logs and returns null when
 * parsing throws.
 */
package app.core;

import android.util.Log;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public final class WebserviceDataWrap {
    protected static <T> T unmarshall(String str, Class<T> cls) {
        if (str != null && !str.equals("")) {
            try {
                // A new default Gson is built on each call, so no custom type adapters apply here.
                return GsonInstrumentation.fromJson((Gson) new Gson(), str, cls);
            } catch (Exception e) {
                Log.e("LoginWebserviceDataWrap", "unmarshall::Ex", e);
            }
        }
        return null;
    }
}
