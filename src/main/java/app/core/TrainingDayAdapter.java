/*
 * List adapter that flattens training days grouped by level into one continuous list, marks one
 * day as selected and supplies level separators through ListItemSource. The constructor indexes
 * the days, giving each a 1-based level and a running position, and getView, getLevelAt and
 * getSeparatorView all read days by that position. Days outside level 1 show a lock unless
 * unlocked is set. Each row shows either its completion date with the completed icon or its to-do
 * date.
 */
package app.core;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrainingDayAdapter extends BaseAdapter implements ListItemSource {
    /**
     * Keyed by running position 0..n-1 across all levels, so getItem(position) works like a list
     * lookup.
     */
    public final Map<Integer, TrainingDay> days = new HashMap<>();
    private final LayoutInflater inflater;
    /**
     * Set by getView to the row view last bound for selectedPosition.
     */
    public View selectedView;
    public int selectedPosition;
    public boolean unlocked = false;

    public TrainingDayAdapter(Context context, List<List<TrainingDay>> trainingDays, long trainingDayId) {
        indexDays(trainingDays, trainingDayId);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Walks the levels in order and numbers days continuously: levels of 3 and 2 days give
     * positions 0-4, with the last two on level 2. Each day's level is its group index plus one.
     * selectedPosition takes the last day matching trainingDayId and stays 0 if none matches.
     */
    private void indexDays(List<List<TrainingDay>> trainingDays, long trainingDayId) {
        int dayCount = 0;
        int levelCount = 0;
        for (List<TrainingDay> trainingDayList : trainingDays) {
            int dayCountPerLevel = 0;

            for(; dayCountPerLevel < trainingDayList.size(); dayCountPerLevel++) {
                TrainingDay day = trainingDayList.get(dayCountPerLevel);
                if (day.getTrainingDayId() == trainingDayId) {
                    this.selectedPosition = dayCount;
                }
                day.setLevel(levelCount + 1);

                this.days.put(dayCount++, day);
            }

            ++levelCount;
        }

    }

    public final boolean areAllItemsEnabled() {
        return false;
    }

    public final int getCount() {
        return this.days.size();
    }

    public final Object getItem(int position) {
        return this.days.get(position);
    }

    public final long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TrainingDay day = this.days.get(position);
        DayViewHolder holder;
        View currentView;
        // On first use, inflates the row and caches its child views in a DayViewHolder tag;
        // recycled views reuse that tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_training_days_item, parent, false);
            holder = new DayViewHolder();
            convertView.setTag(holder);
            holder.dayText = (TextView) convertView.findViewById(R.id.training_overview_exercise_day);
            holder.dateText = (TextView) convertView.findViewById(R.id.training_overview_exercise_date);
            holder.durationText = (TextView) convertView.findViewById(R.id.training_overview_exercise_duration);
            holder.completedIcon = (ImageView) convertView.findViewById(R.id.training_overview_exercise_completed);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.training_overview_exercise_locked);
        } else {
            holder = ((DayViewHolder) convertView.getTag());
        }
        // Level 1 days are never locked; other levels stay locked until unlocked is set.
        if (!unlocked && day.getLevel() != 1) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        boolean selected = position == this.selectedPosition;
        if (selected) {
            this.selectedView = convertView;
        }
        currentView = convertView;

        // Every branch sets the background, so a recycled view does not keep a previous
        // selection's grey. API 16 and later use setBackground, older versions the deprecated
        // setBackgroundDrawable.
        if ( selected ) {
            currentView.setBackgroundResource(R.color.grey_light);
        }	else if (Build.VERSION.SDK_INT >= 16) {
            currentView.setBackground(null);
        }	else {
            currentView.setBackgroundDrawable(null);
        }

        holder.dayText.setText(convertView.getResources().getString(R.string.training_plan_day) + " " + day.getDayInLevel() + ":");
        // Duration is in milliseconds and formatElapsedTime takes seconds, so 125000 ms shows as
        // 02:05.
        holder.durationText.setText(DateUtils.formatElapsedTime(day.getTrainingDayDuration() / 1000));

        // The date line is hidden only when the day is not completed and its to-do date is -1.
        if ((day.getDateCompleted() <= 0) && day.getDateToDo() == -1) {
            holder.dateText.setVisibility(View.INVISIBLE);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
        }

        // A positive completion date wins over the to-do date and shows the completed icon.
        if (day.getDateCompleted() > 0) {
            holder.dateText.setText(DateUtils.formatDateTime(this.inflater.getContext(), day.getDateCompleted(), DateUtils.FORMAT_SHOW_DATE));
            holder.completedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setText(DateUtils.formatDateTime(this.inflater.getContext(), day.getDateToDo(), DateUtils.FORMAT_SHOW_DATE));
            holder.completedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final boolean hasStableIds() {
        return true;
    }

    final class DayViewHolder
    {
        TextView dateText;
        TextView durationText;
        TextView dayText;
        ImageView completedIcon;
        ImageView lockIcon;
    }

    @Override
    public long getLevelAt(int position) {
        // Returns the 1-based level assigned in indexDays.
        return ((TrainingDay) getItem(position)).getLevel();
    }

    @Override
    public View getSeparatorView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The separator caches its title TextView in the tag and is marked clickable.
            convertView = this.inflater.inflate(R.layout.fragment_training_days_seperator, null);
            textView = (TextView) convertView.findViewById(R.id.training_overview_level_title);
            convertView.setTag(textView);
            convertView.setClickable(true);
        } else {
            textView = (TextView) convertView.getTag();
        }
        long level = ((TrainingDay) getItem(position)).getLevel();
        // Shows the training_plan_level string followed by the day's level number.
        textView.setText(convertView.getResources().getString(R.string.training_plan_level) + " " + level);
        return convertView;
    }
}
