/*
 * loadApps pairs the two string arrays by index and checks whether the package built from each
 * branch is installed. For every branch that is missing, it resolves an icon by name. The result
 * keeps array order, and every entry is marked pro.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dradatro.android.sixpack.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's other apps (string arrays promo_app_titles and promo_app_branches, icons
 * ic_launcher_&lt;branch&gt;_pro) that are not installed on this device.
 */
public final class AppCatalog {
    public static final int MAX_APPS = 6;

    public static final class AppEntry {
        public final String title;
        public final int iconRes;
        public final String branch;
        public final boolean pro;

        AppEntry(String title, int iconRes, String branch, boolean pro) {
            this.title = title;
            this.iconRes = iconRes;
            this.branch = branch;
            this.pro = pro;
        }
    }

    public static List<AppEntry> loadApps(Context context) {
        Resources resources = context.getResources();
        String[] titles = resources.getStringArray(R.array.promo_app_titles);
        String[] branches = resources.getStringArray(R.array.promo_app_branches);
        List<AppEntry> apps = new ArrayList<>();
        // Titles are read at the same index as branches, so promo_app_titles must have at least as
        // many entries as promo_app_branches, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < branches.length; i++) {
            if (!isInstalled(context, "com.dradatro.android." + branches[i] + ".pro")) {
                // For branch "x" this looks up mipmap "ic_launcher_x_pro" in this app's package;
                // getIdentifier returns 0 when no such resource exists.
                int iconRes = resources.getIdentifier("ic_launcher_" + branches[i] + "_pro", "mipmap", context.getPackageName());
                apps.add(new AppEntry(titles[i], iconRes, branches[i], true));
            }
        }
        return apps;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough for a presence check; NameNotFoundException is the only "not
            // installed" signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
