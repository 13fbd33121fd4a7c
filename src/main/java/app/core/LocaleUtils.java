/*
 * initLanguage builds a lowercase language code from the device's default locale and stores it in
 * the package-private language field. On API 21 and above, a Chinese locale gets its script
 * appended, for example zh-Hans.
 */
package app.core;

import android.os.Build;

import java.util.Locale;

public final class LocaleUtils {
    static String language;
    public static String countryCode;
    public static String languageTag;
    public static String scriptCode;
    public static String packageName;
    public static String appBranch;
    public static String appFlavor;

    public static void initLanguage() {
        String languageCodeRaw = Locale.getDefault().getLanguage().toLowerCase();
        // Locale.getScript exists only from API 21, so the version check guards that call.
        boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= 21;
        if (isLollipopOrAbove) {
            if (languageCodeRaw.equals(new Locale("zh").getLanguage().toLowerCase())) {
                languageCodeRaw = languageCodeRaw + "-" + Locale.getDefault().getScript();
            }
        }
        language = languageCodeRaw;
    }
}
