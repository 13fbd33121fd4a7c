/*
 * Converts a JSONObject into a React Native WritableMap, copying its top-level values key by key.
 * Only String, Integer and Boolean values are copied. A key whose lookup throws is logged as a
 * warning and skipped, so the remaining keys are still copied.
 */
package app.core;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {

    /**
     * Copies the string, integer and boolean values of the given object; other values are skipped.
     */
    public static final WritableMap toWritableMap(JSONObject jsonObject) {
        WritableMap writableMap = (WritableMap) new WritableNativeMap();
        Iterator it = jsonObject.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                Object obj = jsonObject.get(key);
                if (obj instanceof String) {
                    writableMap.putString(key, (String) obj);
                } else if (obj instanceof Integer) {
                    writableMap.putInt(key, ((Number) obj).intValue());
                } else if (obj instanceof Boolean) {
                    writableMap.putBoolean(key, ((Boolean) obj).booleanValue());
                }
            }  catch (JSONException e) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Builds the warning text with the failing key in place of %s.
                String format = String.format("jsonObjectToWritableMap: Failed to add %s to WritableMap", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                Logger.tag("contentConverter").warn(format);
            }
        }
        return writableMap;
    }

}
