/*
 * Per-row click handler that moves the adapter's single selection to the clicked row. It unchecks
 * the previously selected radio button directly instead of rebinding the list, and passes the
 * clicked resource to the adapter's listener.
 */
package app.core;

import android.view.View;

import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

/**
 * Selects the clicked bundle version and notifies the adapter's listener.
 */

final class ItemClickListener implements View.OnClickListener
{

    ItemClickListener(BundleVersionAdapter.VersionViewHolder holder, BundleVersionAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it)
    {
        BundleVersionAdapter.VersionViewHolder holder = this.holder;
        BundleVersionAdapter adapter = this.adapter;
        // Clicks on the row that is already selected do nothing, and so does any click while
        // selection is locked.
        if (adapter.selectedPosition != holder.getAdapterPosition() && !adapter.selectionLocked)
        {
            adapter.selectedPosition = holder.getAdapterPosition();
            if (adapter.selectedButton != null)
            {
                adapter.selectedButton.setChecked(false);
            }

            holder.radioButton.setChecked(true);
            adapter.selectedButton = holder.radioButton;
            if (adapter.listener != null)
            {
                BundleVersionAdapter.OnVersionSelectedListener listener = adapter.listener;
                int adapterPosition = holder.getAdapterPosition();

                // The item is looked up by the holder's current adapter position, so it matches
                // the clicked row even after items have shifted.
                Resource<ReactNativeArchiveAttributes> selected = adapter.items.get(adapterPosition);

                listener.onVersionSelected(selected);
            }
        }
    }


    private final BundleVersionAdapter adapter;

    private final BundleVersionAdapter.VersionViewHolder holder;

}
