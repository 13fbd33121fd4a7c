/*
 * Filters bundle resources to those whose version has the same major number as getArchiveVersion,
 * which is 14. For example, 14.3.0 passes and 13.9.1 is dropped.
 */
package app.core;

import rx.functions.Func1;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

final class CurrentBundlePredicate implements Func1
{
    CurrentBundlePredicate(BundleSelectionActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final Object call(Object value)
    {
        Resource resource = (Resource)value;
        return ReactNativeArchiveUtils.getArchiveVersionFor(((ReactNativeArchiveAttributes)resource.getAttributes()).version) == ReactNativeArchiveUtils.getArchiveVersion();

    }

    private final BundleSelectionActivity owner;
}
