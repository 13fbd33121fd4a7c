/*
 * Builds a vertical list of text rows from a training day's sets, keeping the sets and their row
 * views in two lists at matching indexes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The sets of a training day, one row each: sets, repetitions and the exercise.
 */
public class WorkoutSummaryView extends LinearLayout {
    public final List<TrainingSet> segments = new ArrayList<>();
    public final List<View> segmentViews = new ArrayList<>();

    public WorkoutSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addSegment(TrainingSet set) {
        TextView row = new TextView(getContext());
        // Rows read like "3 × 12  Crunch": sets, repetitions, two spaces, then the exercise name.
        row.setText(set.getSets() + " × " + set.getRepetitions() + "  " + set.getExercise().getName());
        segments.add(set);
        segmentViews.add(row);
        addView(row);
    }

    public void setTrainingDay(TrainingDay day) {
        // All three are cleared together so that segments, segmentViews and the children stay
        // index-aligned.
        segments.clear();
        segmentViews.clear();
        removeAllViews();
        for (TrainingSet set : day.getTrainingSets()) {
            addSegment(set);
        }
    }
}
