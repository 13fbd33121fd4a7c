/*
 * Switches the app to a downloaded bundle. When upgrades are allowed, it persists the new file
 * name and version, calls reinitializeIfChanged, tracks a success event and broadcasts the
 * upgrade. Otherwise it records the request as pending and returns.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.dradatro.android.content.rna.RnaUpdateService;

public final class BundleUpgradeManager
{
    /**
     * The pending fields hold the latest denied request; each later denied call overwrites them.
     */
    private boolean pendingUpgrade = false;
    private boolean upgradeAllowed = true;
    private String pendingFileName = "";
    private String pendingVersion = "";

    public final void upgradeBundle(@NonNull Context context, @NonNull String filename, @NonNull String version)
    {
        if(!this.upgradeAllowed)
        {
            Logger.forTag("BundleLoadingManager").info("RNA bundle upgrade denied");
            this.pendingUpgrade = true;
            this.pendingFileName = filename;
            this.pendingVersion = version;
            return;
        }
        Logger.forTag("BundleLoadingManager").info("RNA bundle upgrade allowed, upgrading");
        BundleStorage settings = new BundleStorage(context);
        ReactNativeManager reactNativeManager = ReactNativeManager.getInstance();
        this.pendingUpgrade = false;
        SharedPreferences.Editor editor = settings.prefs.edit();
        // Both keys are committed synchronously, one after the other, before reinitializeIfChanged
        // runs.
        editor.putString("currentBundleFileName", filename);
        editor.commit();
        editor = settings.prefs.edit();
        editor.putString("currentBundleVersion", version);
        editor.commit();
        reactNativeManager.reinitializeIfChanged(false);
        AnalyticsHelper analytics = reactNativeManager.analytics;
        // The analytics label is read back from the preferences and falls back to runtimeVersion
        // 14.2.5 when no version is stored.
        String label = settings.prefs.getString("currentBundleVersion", settings.runtimeVersion);
        Intrinsics.checkParameterIsNotNull("content_bundle_download_succeeded", "action");
        Intrinsics.checkParameterIsNotNull(label, "label");

        analytics.trackEvent("debug", "content_bundle_download_succeeded", label, null);

        RnaUpdateService.broadcastUpgraded(context);
        String message = "success, new bundle file: " + filename + ", version: " + version;
        Logger.forTag("BundleLoadingManager").info(message);
    }
}
