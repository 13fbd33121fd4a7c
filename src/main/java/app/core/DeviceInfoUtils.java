/*
 * Gathers the app, device and SIM facts that API request headers carry, each falling back to an
 * empty string or null instead of throwing when the package or an entry is absent. Dates are
 * written in HTTP's GMT form, and that same text, placed after the key, is what the HMAC signature
 * covers, so the signature can be rebuilt from the key, the date header and the shared secret.
 * Relationship lookups walk a resource's relationship map and stop at the first missing level.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device and app facts that the API headers carry, and the request signature.
 */
public final class DeviceInfoUtils {

    /** The manifest meta-data that holds the app's signing secret. */
    static final String APP_SECRET_META_DATA = "app_secret";

    /**
     * Private, as every member is static.
     */
    private DeviceInfoUtils() {
    }

    public static String sanitize(String value) {
        return HeaderUtil.sanitize(value);
    }

    /** RFC 1123 in GMT, as HTTP dates are written. */
    public static String formatDate(Date date) {
        // A fresh formatter per call, since SimpleDateFormat keeps mutable state and is not safe
        // to share across threads; Locale.US keeps day and month names in English whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** Base64 of the HMAC-SHA256, keyed with the secret, of the key followed by the date. */
    public static String buildDateSignature(Date date, String key, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The signed text is the key directly followed by the formatted date, with no
            // separator, so both sides must join them the same way.
            byte[] signature = mac.doFinal((key + formatDate(date)).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            // Unchecked wrapping spares callers a checked exception for a missing algorithm or a
            // rejected key.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Absent meta-data and an absent entry both give the empty string, as does an unknown
            // package below.
            String secret = info.metaData == null ? null : info.metaData.getString(APP_SECRET_META_DATA);
            return secret == null ? "" : secret;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel() {
        return DisplayUtils.getDeviceModel();
    }

    public static String getManufacturer() {
        return DisplayUtils.getManufacturer();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String[] getSimInfo(Context context) {
        return DisplayUtils.getSimInfo(context);
    }

    /** "name/MCC/MNC", or null when the SIM tells nothing. */
    public static String formatOperatorInfo(String[] simInfo) {
        // Joining with no separator is empty only when every part is empty: {"", "", ""} gives
        // null, while {"Net", "310", "260"} gives "Net/310/260".
        if (simInfo == null || String.join("", simInfo).isEmpty()) {
            return null;
        }
        return String.join("/", simInfo);
    }

    public static String getScreenSize(Context context) {
        return DisplayUtils.getScreenSize(context);
    }

    /** The resources a named relationship points at, or null when there is none. */
    public static List<Data> getRelationshipData(String name, Resource<?> resource) {
        // Each level of the relationship map may be absent; any missing one yields null.
        if (resource == null || resource.getRelationships() == null || resource.getRelationships().getRelationship() == null) {
            return null;
        }
        Relationship relationship = resource.getRelationships().getRelationship().get(name);
        return relationship == null ? null : relationship.getData();
    }
}
