// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh.tags;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A builder collects tags in insertion order, dates as epoch milliseconds, a later key replacing
 * an earlier one; build copies them, and toJson writes null as JSONObject.NULL, rethrowing
 * JSONException unchecked.
 */
public class TagsBundle {
    private final Map<String, Object> tags;

    private TagsBundle(Map<String, Object> tags) {
        this.tags = tags;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            try {
                json.put(tag.getKey(), tag.getValue() == null ? JSONObject.NULL : tag.getValue());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return json;
    }

    public static class Builder {
        private final Map<String, Object> tags = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            tags.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            tags.put(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            tags.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            tags.put(key, value);
            return this;
        }

        public Builder putDate(String key, Date value) {
            tags.put(key, value == null ? null : value.getTime());
            return this;
        }

        public Builder putList(String key, List<String> value) {
            tags.put(key, value);
            return this;
        }

        public Builder putAll(JSONObject json) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, json.opt(key));
            }
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(new LinkedHashMap<>(tags));
        }
    }
}
