/*
 * Keeps the current bundle's file name and version in the prefs_bundle_helper preferences and
 * turns the stored name into a path. Names starting with assets are used as they are; others are
 * resolved under the app's files/bundles directory. clearCurrentBundle removes the stored keys and
 * then deletes downloaded bundle directories that do not belong to the current name. When no name
 * is stored, reads fall back to the built-in asset bundle, so hasBundle is true by default.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Stores the file name and version of the current React Native bundle and resolves its path on disk.
 */

public final class BundleStorage {
    public final SharedPreferences prefs;
    public final String assetBundlePath;
    public final String runtimeVersion;

    private String bundlesDir;

    private static final String BUNDLE_PATH_FORMAT = String.format("rna-%s/content.bundle", "14.2.5");

    public BundleStorage(Context context) {
        this.prefs = context.getSharedPreferences("prefs_bundle_helper", Context.MODE_PRIVATE);
        this.bundlesDir = getBundlesDir(context);
        this.runtimeVersion = "14.2.5";
        this.assetBundlePath = "assets://" + BUNDLE_PATH_FORMAT;
    }

    public static String getBundlesDir(Context context) {
        return context.getFilesDir().toString() + File.separator + "bundles";
    }

    private void deleteStaleBundles(Context context) {
        File bundles = new File(getBundlesDir(context));
        File[] files = bundles.listFiles();
        if (files == null) {
            return;
        }

        // A directory is kept only when its name is a substring of the current file name, e.g.
        // content.android.14.3.0 for content.android.14.3.0/content.bundle. A null name deletes
        // every entry, plain files included.
        String currentBundleFilename = prefs.getString("currentBundleFileName", assetBundlePath);

        for (File file : bundles.listFiles()) {
            if (currentBundleFilename == null || file.isDirectory() && !currentBundleFilename.contains(file.getName())) {
                deleteRecursively(file.getAbsoluteFile());
            }
        }
    }

    /**
     * Children are deleted first because File.delete fails on a directory that is not empty.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children;
            int count = (children = file.listFiles()).length;

            for (int index = 0; index < count; ++index) {
                File childFile = children[index];
                deleteRecursively(childFile.getAbsoluteFile());
            }
        }

        file.delete();
    }

    public final String getCurrentBundlePath() {
        String bundle;
        bundle = this.prefs.getString("currentBundleFileName", this.assetBundlePath);

        if (bundle == null) {
            return null;
        }

        if (bundle.startsWith("assets")) {
            return bundle;
        }

        return this.bundlesDir + File.separator + bundle;
    }

    public final void clearCurrentBundle(Context context) {
        // clear the preference for the bundle file name
        SharedPreferences.Editor editor = this.prefs.edit();

        // Putting null removes the key, so later reads return assetBundlePath.
        editor.putString("currentBundleFileName", null);
        editor.commit();

        // clear the preference for the bundle version
        editor = this.prefs.edit();
        editor.putString("currentBundleVersion", null);
        editor.commit();

        // clear the stored rna json
        editor = this.prefs.edit();
        editor.putString("fixedRnaJson", null);
        editor.commit();
        // This runs after the keys are removed, so the stale check compares against the asset
        // fallback path. Only directories whose names appear in that path survive.
        deleteStaleBundles(context);
    }

    public final boolean hasBundle() {
        String bundle = this.prefs.getString("currentBundleFileName", this.assetBundlePath);
        // Asset bundles count as present without any file check; downloaded ones must exist on
        // disk.
        if (bundle != null && bundle.startsWith("assets")) {
            return true;
        } else if (bundle != null) {
            return (new File(this.getCurrentBundlePath())).exists();
        } else {
            return false;
        }
    }
}
