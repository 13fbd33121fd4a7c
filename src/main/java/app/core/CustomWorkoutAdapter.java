/*
 * Binds a list of TrainingDay items to list rows for a ListView-style widget, showing each day's
 * name and formatted duration. It highlights the row at selectedPosition and routes taps on a
 * row's edit icon to a DayEditListener. Each row view caches its child views in a DayViewHolder
 * stored as the view's tag. Each edit icon carries its current TrainingDay as its own tag, so
 * onClick knows which day was tapped.
 */
package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

public final class CustomWorkoutAdapter extends BaseAdapter implements View.OnClickListener {
    public View selectedView;
    private LayoutInflater inflater;
    public DayEditListener dayEditListener;
    /**
     * The -1 default is overwritten with 0 in the constructor, so a fresh adapter highlights the
     * first row until the caller changes this.
     */
    public int selectedPosition = -1;
    public List<TrainingDay> trainingDays;

    public interface DayEditListener {
        void onEditRequested(TrainingDay trainingDay);
    }

    public CustomWorkoutAdapter(Context context, List<TrainingDay> days) {
        this.trainingDays = days;
        this.selectedPosition = 0;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.trainingDays.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.trainingDays.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * Per-row cache of looked-up child views, kept in the row's tag so recycled rows skip
     * findViewById.
     */
    final class DayViewHolder {
        TextView nameView;
        TextView durationView;
        ImageView editButton;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        TrainingDay day = this.trainingDays.get(position);
        View view = convertView;
        // A null convertView means a new row: inflate it, cache its children, and do the one-time
        // setup that does not depend on the day.
        if (view == null) {
            view = this.inflater.inflate(R.layout.fragment_custom_workout_item, null);
            holder = new DayViewHolder();
            view.setTag(holder);
            holder.nameView = (TextView) view.findViewById(R.id.custom_workout_item_name);
            holder.durationView = (TextView) view.findViewById(R.id.custom_workout_item_duration);
            holder.editButton = (ImageView) view.findViewById(R.id.custom_workout_item_edit);
            // The adapter itself is the click listener for every edit icon; which day was tapped
            // is carried by the icon's tag, set on each bind below.
            holder.editButton.setOnClickListener(this);
            ImageView durationIcon = (ImageView) view.findViewById(R.id.custom_workout_item_duration_icon);
            durationIcon.setColorFilter(durationIcon.getResources().getColor(R.color.text_color_primary), PorterDuff.Mode.MULTIPLY);
        } else {
            holder = (DayViewHolder) view.getTag();
        }
        holder.nameView.setText(day.getName());
        // Milliseconds are divided down to whole seconds before formatting, e.g. 754999 ms becomes
        // 754 s and shows as "12:34".
        holder.durationView.setText(DateUtils.formatElapsedTime((long) (day.getTrainingDayDuration() / 1000)));
        // Re-tagged on every bind because recycled rows move between days; a stale tag would open
        // the wrong day for editing.
        holder.editButton.setTag(day);
        boolean z = false;
        if (position == this.selectedPosition) {
            z = true;
        }
        if (z) {
            this.selectedView = view;
        }
        // Non-selected rows must have their background cleared, since a recycled view may still
        // carry the highlight from an earlier position; API 16 and later use setBackground, older
        // versions setBackgroundDrawable.
        if (z) {
            view.setBackgroundResource(R.color.grey_light);
        } else if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground((Drawable) null);
        } else {
            view.setBackgroundDrawable((Drawable) null);
        }
        return view;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the TrainingDay attached in getView; taps are silently dropped when no
        // listener has been assigned.
        if (this.dayEditListener != null) {
            this.dayEditListener.onEditRequested((TrainingDay) v.getTag());
        }
    }
}
