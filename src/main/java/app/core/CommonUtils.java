/*
 * Static helpers that do not depend on each other: download a drawable, expand placeholders in a
 * mobile URL template, test the locale's country against the US and UK, count calendar days since
 * the first app start, and check whether the app is installed as a system app. Locale lookups that
 * fail are caught, and each helper then returns a fixed fallback. getDaysSinceFirstLogin creates
 * the shared SettingsHolder.appPreferences if it does not exist yet.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dradatro.android.common.ProjectConfiguration;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;

public class CommonUtils {
    /**
     * Blocks the calling thread for the network round trip. It returns null for an empty URL and
     * for any failure, which is logged, including a stream that cannot be decoded.
     */
    public static Drawable downloadDrawable(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                // try-with-resources closes the stream even when decoding throws.
                return Drawable.createFromStream(inputStream, "src");
            }
        } catch (Exception e) {
            Logger.tag("CommonUtils").e(e, "downloadDrawable, failed");
            return null;
        }
    }

    public static String processMobileUrl(Context context, String rawUrl) {
        if (rawUrl == null || rawUrl.length() == 0) {
            return null;
        }
        String convertedUrl = ServerEndpoints.getWebPortalUrl();
        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        String url = rawUrl.replace("http://{base_url}", convertedUrl)
                .replace("https://{base_url}", convertedUrl)
                .replace("{platform}", "android")
                .replace("{app_key}", context.getApplicationInfo().packageName.replace(".", "_"))
                .replace("{app_branch}", configuration.getTargetAppBranch())
                .replace("{app_feature_set}", configuration.isPro() ? "pro" : "lite");

        Logger.tag("CommonUtils").d("DradatroUtils::processMobileUrl, result: " + url);
        return url;
    }

    public static boolean isOutsideUsAndUk(Locale locale) {
        try {
            String localeCountry = locale.getISO3Country();
            return !localeCountry.equalsIgnoreCase(Locale.US.getISO3Country()) && !localeCountry.equalsIgnoreCase(Locale.UK.getISO3Country());
        } catch (MissingResourceException e) {
            return true;
        }
    }

    public static int getDaysSinceFirstLogin() {

        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // Despite its name, this holds the stored first-start time, not the current time.
        long currentTimestamp = SettingsHolder.appPreferences.firstAppStart.get();

        Calendar currentCal = new GregorianCalendar();
        currentCal.setTimeInMillis(currentTimestamp);

        Calendar nowCal = new GregorianCalendar();
        nowCal.setTimeInMillis(System.currentTimeMillis());

        // Each date becomes year*365 plus day of year. For example, first start on day 40 and
        // today day 45 of the same year gives 5. First start on 31 Dec of a non-leap year and
        // today on 1 Jan of the next year gives (Y*365+1) - ((Y-1)*365+365) = 1.
        int nowDaySinceNewYear = nowCal.get(Calendar.YEAR) * 365 + nowCal.get(Calendar.DAY_OF_YEAR);
        int currentDaySinceNewYear = currentCal.get(Calendar.YEAR) * 365 + currentCal.get(Calendar.DAY_OF_YEAR);

        int daysSinceFirstLogin = nowDaySinceNewYear - currentDaySinceNewYear;
        return daysSinceFirstLogin;
    }

    /**
     * Returns 1 for US or UK, else 0. It is the reverse of isOutsideUsAndUk, except that a failed
     * lookup gives 0 here and true there, so both report "not US/UK".
     */
    public static int getUsUkLocaleFlag(Locale locale) {
        try {
            String localeCountry = locale.getISO3Country();
            return (localeCountry.equalsIgnoreCase(Locale.US.getISO3Country()) || localeCountry.equalsIgnoreCase(Locale.UK.getISO3Country())) ? 1 : 0;
        } catch (MissingResourceException e) {
            return 0;
        }
    }

    public static boolean isPreinstalled(Context context) {
        try {
            // Tests the FLAG_SYSTEM bit of this package's ApplicationInfo. Any lookup failure is
            // logged and gives false.
            return (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            Logger.tag("CommonUtils").w(e, "isAppPreinstalled");
        }
        return false;
    }

    public static boolean isNotUs(Locale locale) {
        try {
            return !locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country());
        } catch (MissingResourceException e) {
            // A failed country lookup counts as not US.
            return true;
        }
    }
}
