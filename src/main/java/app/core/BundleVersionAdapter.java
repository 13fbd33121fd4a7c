/*
 * RecyclerView adapter for a single-choice list of bundle versions. Each row shows its version and
 * a radio button, and selectedPosition marks the chosen row. selectionLocked blocks further
 * choices and shows a progress bar on the selected row. Row clicks go through ItemClickListener,
 * which updates the selection and calls listener. BundleListCallback fills items and sets the
 * initial selection.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.base.data.Resource;

import java.util.ArrayList;
import java.util.List;

public final class BundleVersionAdapter extends RecyclerView.Adapter
{

    public BundleVersionAdapter()
    {
        // -1 means no row is selected.
        this.selectedPosition = -1;
        this.selectionLocked = false;
        // Ids are the positions themselves, so an item's id changes when items move.
        this.setHasStableIds(true);
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        BundleVersionAdapter.VersionViewHolder holder = (BundleVersionAdapter.VersionViewHolder) viewHolder;
        Resource<ReactNativeArchiveAttributes> item = this.items.get(position);

        holder.versionText.setText((CharSequence) String.valueOf(item.getAttributes().version));

        RadioButton radioButton = holder.radioButton;

        // The checked state is set in both directions because a recycled holder keeps the state of
        // the row it last showed.
        if (!radioButton.isChecked() && this.selectedPosition == position)
        {
            radioButton.setChecked(true);
        }
        else if (this.selectedPosition != position)
        {
            radioButton.setChecked(false);
        }

        // The spinner appears only on the selected row, and only while selection is locked.
        holder.progressBar.setVisibility(this.selectedPosition == position && this.selectionLocked ? View.VISIBLE : View.GONE);

        if (this.selectedPosition == position)
        {
            // Remembers the radio button of the bound selected row so that a click on another row
            // can uncheck it without a rebind.
            this.selectedButton = holder.radioButton;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rna, parent, false);

        return new BundleVersionAdapter.VersionViewHolder(holderView, this);
    }

    /**
     * This is optional; ItemClickListener skips the call when it is null.
     */
    BundleVersionAdapter.OnVersionSelectedListener listener;
    RadioButton selectedButton;

    int selectedPosition;

    /**
     * When true, ItemClickListener ignores clicks.
     */
    boolean selectionLocked;

    List<Resource<ReactNativeArchiveAttributes>> items;


    public static final class VersionViewHolder extends RecyclerView.ViewHolder
    {
        public VersionViewHolder(View view, BundleVersionAdapter adapter)
        {
            super(view);
            this.rootView = view;
            this.radioButton = (RadioButton)view.findViewById(R.id.list_item_rna_radio_button);
            this.versionText = (TextView)view.findViewById(R.id.list_item_rna_version);
            this.progressBar = (ProgressBar)view.findViewById(R.id.list_item_rna_progress);
            // The whole row handles clicks, not just the radio button.
            view.setOnClickListener((View.OnClickListener) (new ItemClickListener(this, adapter)));
        }

        public View rootView;
        public RadioButton radioButton;
        public TextView versionText;

        public ProgressBar progressBar;
    }

    public interface OnVersionSelectedListener
    {
        void onVersionSelected(Resource<ReactNativeArchiveAttributes> resource);
    }
}
