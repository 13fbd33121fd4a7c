/*
 * Static helpers around downloaded React Native archives. They cover version checks against the
 * supported major version 14, checks on a resource's download URL and extraction of its file name,
 * and JSON conversion of archive attributes through one shared Gson instance. They also provide
 * deep equality of Android Bundles and device and connectivity queries.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

/**
 * Helpers for React Native archive metadata, bundles and connectivity.
 */
public abstract class ReactNativeArchiveUtils
{

    private static final Gson GSON = (new GsonBuilder()).create();

    public static int getArchiveVersion(){return 14;}

    /**
     * Two null bundles are equal, and a null and a non-null one are not. Otherwise the sizes must
     * match and each key of bundle is compared with other, recursing into nested Bundle values and
     * using equals for everything else.
     */
    public static boolean bundlesEqual(Bundle bundle, Bundle other)
    {
        if (bundle == null && other == null)
        {
            return true;
        }
        if (bundle != null && other != null)
        {
            if (bundle.size() != other.size())
            {
                return false;
            }

            for (String key : bundle.keySet())
            {
                Object value = bundle.get(key);
                Object otherValue = other.get(key);

                if (value == null && otherValue != null || value != null && otherValue == null)
                {
                    return false;
                }

                if (value instanceof Bundle && otherValue instanceof Bundle)
                {
                    if (!bundlesEqual((Bundle) value, (Bundle) otherValue))
                    {
                        return false;
                    }
                    continue;
                }
                if (value != null && !value.equals(otherValue))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public static boolean hasValidDownloadUrl(Resource<ReactNativeArchiveAttributes> resource)
    {
        // Null resource, null attributes and an empty URL are checked first, so isValidUrl only
        // sees a non-empty string.
        return resource != null && resource.getAttributes() != null && !TextUtils.isEmpty((CharSequence)resource.getAttributes().downloadUrl) && URLUtil.isValidUrl(resource.getAttributes().downloadUrl);

    }

    public static int getArchiveVersionFor(String version)
    {
        Version parsed = Version.parse(version);
        // Only the major part counts; e.g. 14.3.0 gives 14, which equals getArchiveVersion.
        return parsed.core.major;
    }

    public static boolean isTablet(Context context)
    {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        int width = config.smallestScreenWidthDp;
        // A smallest width of 600 dp or more counts as a tablet; e.g. 600 is a tablet and 411 is
        // not.
        return width >= 600;
    }

    public static String toJson(ReactNativeArchiveAttributes attrs)
    {
        Gson gson = GSON;
        // GSON is a non-null Gson, so the instanceof test is true and the call goes through
        // GsonInstrumentation.
        return !(gson instanceof Gson) ? gson.toJson(attrs) : GsonInstrumentation.toJson(gson, attrs);
    }

    public static String getFileNameFromUrl(Resource<ReactNativeArchiveAttributes> resource)
    {
        if (resource != null && resource.getAttributes() != null && !TextUtils.isEmpty((CharSequence)resource.getAttributes().downloadUrl))
        {
            String url = resource.getAttributes().downloadUrl;
            int index = url.lastIndexOf("/");
            int index2 = url.indexOf("?");
            int start = index + 1;

            // cut the query part only when it follows the last path separator
            if (index2 == -1 || index2 < index)
            {
                index2 = url.length();
            }

            // Example: a/b/bundle.zip?x=1 gives bundle.zip. For a?q=/b/file the ? comes before the
            // last slash, so the end is the string length and the result is file. With no slash at
            // all, start is 0.
            return url.substring(start, index2);
        }

        return null;
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Unlike NotificationHelper, this treats a network that is still connecting as not
        // connected.
        return info != null && info.isConnected();
    }

    public static ReactNativeArchiveAttributes fromJson(String json)
    {
        Gson gson = GSON;
        return (ReactNativeArchiveAttributes) (!(gson instanceof Gson) ? gson.fromJson(json, ReactNativeArchiveAttributes.class) : GsonInstrumentation.fromJson(gson, json, ReactNativeArchiveAttributes.class));
    }

    public static SharedPreferences getContentPrefs(@NonNull Context context)
    {
        // Going through the application context makes every caller read the same content
        // preferences.
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("content", Context.MODE_PRIVATE);
    }

}
