/*
 * Builds the relative path of a downloaded bundle from the resource's archive attributes and hands
 * it to the shared ReactNativeManager settings, passing the update service as the Context. The
 * separate version string is stored as the bundle version.
 */
package app.core;

import com.dradatro.android.content.rna.RnaUpdateService;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

import java.io.File;

public final class BundleDownloadTask implements Runnable
{

    private final RnaUpdateService service;
    private final Resource resource;
    private final String version;

    @Override
    public final void run() {
        RnaUpdateService service = this.service;
        Resource resource = this.resource;
        String version = this.version;

        // Example: attribute version 14.3.0 gives content.android.14.3.0/content.bundle. The path
        // is relative, so BundleStorage.getCurrentBundlePath later puts the bundles directory in
        // front of it.
        String path = "content.android." + ((ReactNativeArchiveAttributes)resource.getAttributes()).version + File.separator + "content.bundle";

        ReactNativeManager.getInstance().settings.upgradeBundle(service, path, version);
    }

    public BundleDownloadTask(RnaUpdateService service, Resource resource, String version) {
        this.service = service;
        this.resource = resource;
        this.version = version;
    }
}
