// Stand-in for Google Analytics (analytics service, not served): builders of a hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Each builder fills a map from hit parameter keys to strings, its constructor setting the hit
 * type first; values pass through String.valueOf, so null becomes the text "null", a repeated key
 * replaces the earlier value, and build returns a copy that Tracker.send merges over its own
 * fields.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        T put(String key, Object value) {
            fields.put(key, String.valueOf(value));
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            put("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", value);
        }
    }

    public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
        public TransactionBuilder() {
            put("&t", "transaction");
        }

        public TransactionBuilder setTransactionId(String id) {
            return put("&ti", id);
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            return put("&ta", affiliation);
        }

        public TransactionBuilder setRevenue(double revenue) {
            return put("&tr", revenue);
        }

        public TransactionBuilder setTax(double tax) {
            return put("&tt", tax);
        }

        public TransactionBuilder setShipping(double shipping) {
            return put("&ts", shipping);
        }

        public TransactionBuilder setCurrencyCode(String currency) {
            return put("&cu", currency);
        }
    }

    public static class ItemBuilder extends HitBuilder<ItemBuilder> {
        public ItemBuilder() {
            put("&t", "item");
        }

        public ItemBuilder setTransactionId(String id) {
            return put("&ti", id);
        }

        public ItemBuilder setName(String name) {
            return put("&in", name);
        }

        public ItemBuilder setSku(String sku) {
            return put("&ic", sku);
        }

        public ItemBuilder setCategory(String category) {
            return put("&iv", category);
        }

        public ItemBuilder setPrice(double price) {
            return put("&ip", price);
        }

        public ItemBuilder setQuantity(long quantity) {
            return put("&iq", quantity);
        }

        public ItemBuilder setCurrencyCode(String currency) {
            return put("&cu", currency);
        }
    }
}
