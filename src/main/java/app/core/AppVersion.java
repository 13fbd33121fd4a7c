/*
 * Lazily builds one process-wide record of the app's version code and name, read from
 * PackageManager. Creation uses double-checked locking on a volatile field, so concurrent first
 * callers create it once. compareTo orders instances by versionCode only.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion implements Comparable {

    public int versionCode;
    public String versionName;
    private static volatile AppVersion instance;

    private AppVersion(int code, String name) {
        this.versionCode = code;
        this.versionName = name;
    }

    public static AppVersion getInstance(Context context) {
        if (instance == null) {
            synchronized (AppVersion.class) {
                if (instance == null) {
                    try {
                        // Only the first successful call reads package info; later calls return
                        // the cached instance and ignore their context. A missing package is
                        // rethrown as IllegalStateException.
                        final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA);
                        instance = new AppVersion(packageInfo.versionCode, packageInfo.versionName);
                    } catch (final PackageManager.NameNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }


    @Override
    public int compareTo(Object other) {
        // The argument must be an AppVersion, or the cast throws ClassCastException. For example,
        // code 5 compared with code 7 gives a negative result.
        return Integer.valueOf(versionCode).compareTo(((AppVersion) other).versionCode);
    }
}
