/*
 * Receives the loaded list of bundle resources and puts it in the adapter as its items. When the
 * current bundle's attributes are known, it moves the adapter selection to the first entry with
 * the same MD5 checksum and refreshes the owning activity.
 */
package app.core;

import rx.functions.Action1;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

import java.util.List;

/**
 * Shows the loaded bundle versions and selects the one whose checksum matches the current bundle.
 */
final class BundleListCallback implements Action1
{

    BundleListCallback(BundleSelectionActivity activity, ReactNativeArchiveAttributes currentAttributes)
    {
        this.owner = activity;
        this.attributes = currentAttributes;
    }

    @Override
    public final void call(Object value)
    {
        BundleSelectionActivity activity = owner;
        ReactNativeArchiveAttributes currentAttributes = attributes;

        List versions = (List)value;
        BundleVersionAdapter adapter = activity.adapter;

        adapter.items = versions;
        adapter.notifyDataSetChanged();

        // Without current attributes the list is only shown; nothing is selected or refreshed.
        if (currentAttributes != null)
        {
            // The empty loop stops at the first match. With no match, i ends at versions.size(),
            // e.g. 3 for three entries, which is a position no row has, so every radio button is
            // left unchecked.
            int i;
            for(i = 0;i < versions.size() && !((ReactNativeArchiveAttributes)((Resource)versions.get(i)).getAttributes()).md5Checksum
                    .equals(currentAttributes.md5Checksum);++i)
            {
            }

            adapter = activity.adapter;
            adapter.selectedPosition = i;
            adapter.notifyDataSetChanged();
            activity.refresh();
        }
    }

    private final BundleSelectionActivity owner;
    private final ReactNativeArchiveAttributes attributes;
}
