/*
 * Fills a list with tips of the day, one row per tip showing its number and title. For users
 * without the pro flag, only the first ten rows look enabled; the rest are greyed and show the
 * full-version icon. The pro flag and the three colours are read once in the constructor, and
 * getView only applies them.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.data.tip.TipOfTheDay;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

public final class TipAdapter extends ArrayAdapter<TipOfTheDay> {
    private final Context context;
    private final List<TipOfTheDay> tips;
    private final boolean isPro;

    private final int primaryColor;
    private final int greyColor;
    private final int blackColor;

    public TipAdapter(Context context, List<TipOfTheDay> tips) {
        super(context, R.layout.row_tip_of_the_day, tips);
        this.context = context;
        this.tips = tips;
        // Read once. A change in pro status shows only in a newly built adapter.
        this.isPro = ThreeDAppsConfiguration.getInstance().isPro();

        Resources resources = context.getResources();
        this.greyColor = resources.getColor(R.color.grey_dark);
        this.blackColor = resources.getColor(R.color.black);
        this.primaryColor = resources.getColor(R.color.primary);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final View listItem;

        // New rows are inflated and get a ViewHolder as their tag. Recycled rows reuse that
        // holder, so getView must set every field below to avoid showing the previous tip's state.
        if (convertView == null) {
            // inflate layout and init viewholder
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_tip_of_the_day, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.tip_of_the_day_number);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tip_of_the_day_content);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.tip_of_the_day_button_icon);
            convertView.setTag(viewHolder);

            listItem = convertView;
        } else {
            listItem = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TipOfTheDay tip = tips.get(position);
        // Strings are loaded before getNumber and getTitle are read.
        tip.loadStrings(context);
        // Only the first ten tips are available in the free version
        boolean isTipEnabled = isPro || position < 10;

        viewHolder.numberView.setText("#" + tip.getNumber());
        viewHolder.contentView.setText(tip.getTitle());
        // locked is given isTipEnabled, so it is true for enabled rows.
        viewHolder.locked = isTipEnabled;

        if (isTipEnabled) {
            viewHolder.numberView.setTextColor(primaryColor);
            viewHolder.contentView.setTextColor(blackColor);
            // The icon is cleared because a recycled row may still show the full-version icon.
            viewHolder.iconView.setImageDrawable(null);
        } else {
            viewHolder.numberView.setTextColor(greyColor);
            viewHolder.contentView.setTextColor(greyColor);
            viewHolder.iconView.setImageResource(R.drawable.ic_full_version);
        }

        return listItem;
    }

    /**
     * Caches a row's views and state in its tag so getView does not look them up again.
     */
    public final static class ViewHolder {
        TextView contentView;
        TextView numberView;
        ImageView iconView;
        public boolean locked;
    }
}
