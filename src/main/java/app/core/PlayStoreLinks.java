package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.sixpack.lite.R;

/**
 * Links into the app store: an app's page, tagged with where the user came from, and the maker's
 * page; and tagged web addresses.
 */
public final class PlayStoreLinks {

    /** "AMAZON" when Amazon's store installed this app, otherwise "GOOGLE". */
    public static String getStoreName(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.amazon.venezia".equals(installer) ? "AMAZON" : "GOOGLE";
    }

    /** The store page of com.dradatro.android.&lt;branch&gt;.&lt;variant&gt;, with this app as the referrer. */
    public static String buildLink(Context context, String source, String origin, String branch, String variant) {
        String referrer = "utm_source%3D" + context.getPackageName() + "%26utm_medium%3D" + source + "%26utm_campaign%3D" + origin;
        return "market://details?id=com.dradatro.android." + branch + "." + variant + "&referrer=" + referrer;
    }

    /** A web address (https when it names none), tagged with the app as source, a medium and a campaign. */
    public static String buildUrl(String url, String medium, String campaign) {
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        return uri.buildUpon().appendQueryParameter("utm_source", "app").appendQueryParameter("utm_medium", medium)
                .appendQueryParameter("utm_campaign", campaign).build().toString();
    }

    public static void openStorePage(Activity activity) {
        IntentLauncher.launch(activity, "market://search?q=pub:" + activity.getString(R.string.developer_name), "com.android.vending");
    }
}
