package app.core;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the extra headers and signing credentials that the API client's header interceptor applies
 * to each request. A builder fills them and build hands over its map and credentials.
 */
public final class RequestConfig implements Serializable {
    final Map<String, String> headers;
    final Credentials credentials;

    private RequestConfig(Map<String, String> headers, Credentials credentials) {
        this.headers = headers;
        this.credentials = credentials;
    }

    public static final class DeviceHeadersBuilder extends HeadersBuilder {
        /**
         * This object is always present, so a config from this builder always takes the
         * signed-header branch, even when key and secret stay null.
         */
        public final Credentials credentials = new Credentials();

        public DeviceHeadersBuilder() {
            super();
        }

        /**
         * The package name becomes both the signing key and the X-App-Key header, and the app
         * metadata value becomes the secret.
         */
        public DeviceHeadersBuilder(Context context) {
            super();
            String appKey = DeviceInfoUtils.getAppPackageName(context);
            this.credentials.key = appKey;
            header("X-App-Key", appKey);
            this.credentials.secret = DeviceInfoUtils.getAppMetaData(context);
            header("X-App-Version", DeviceInfoUtils.getAppVersion(context));
            header("X-Device-Name", DeviceInfoUtils.getModel());
            header("X-Device-Vendor", DeviceInfoUtils.getManufacturer());
            header("X-Device-Firmware", DeviceInfoUtils.getOsVersion());
            String operator = DeviceInfoUtils.formatOperatorInfo(DeviceInfoUtils.getSimInfo(context));
            if (operator == null) {
                // Replaced with "" because header rejects null values but accepts an empty one.
                operator = "";
            }
            header("X-Carrier", operator);
            header("X-Screen-Pixels", DeviceInfoUtils.getScreenSize(context));
        }

        public final RequestConfig build() {
            // The builder's own map is passed along, so later header calls on this builder change
            // the built config too.
            return new RequestConfig(headers, credentials);
        }
    }

    public static class HeadersBuilder {
        public final Map<String, String> headers;

        public HeadersBuilder() {
            this.headers = new HashMap();
        }

        @SuppressWarnings("unchecked")
        public final <T extends HeadersBuilder> T header(String name, String value) {
            // An empty name or a null value throws; a null name fails at the length call.
            if (name.length() == 0 || value == null) {
                throw new IllegalArgumentException("Header key / value MUST not be empty");
            }
            this.headers.put(name, value);
            // Returns this cast to whatever builder type the caller expects, so calls can be
            // chained.
            return (T) this;
        }
    }

    static final class Credentials implements Serializable {
        String secret;
        String key;

        Credentials() {
        }
    }
}
