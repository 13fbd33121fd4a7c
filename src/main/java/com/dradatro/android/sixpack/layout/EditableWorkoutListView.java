/*
 * Shows the training sets of a training day as one horizontal row of exercise tiles ending in an
 * add button, with a pause label drawn over each gap between tiles. setTrainingDay and
 * updateTrainingDay hide every current tile and label as GONE and park them in recycle lists.
 * addTrainingSet then refills the row set by set, reusing parked views before inflating new ones,
 * and addPause adds one label per set. onMeasure and onLayout walk only the ordered lists, not the
 * raw child list, so parked children take no space. The highlight methods keep at most one child
 * selected through selectedView.
 */
package com.dradatro.android.sixpack.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradatro.android.sixpack.data.model.Exercise;
import com.dradatro.android.sixpack.data.model.TrainingDay;
import com.dradatro.android.sixpack.data.model.TrainingSet;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.lite.Styleable;
import com.dradatro.android.sixpack.s3.download.ImageUrls;

import java.util.ArrayList;

/**
 * Custom view to display all exercises and sets of a training day
 * stylish and in order.
 */
public class EditableWorkoutListView extends ViewGroup implements OnClickListener, OnLongClickListener {

	private TrainingDay						trainingDay;
	private OnEditListener					onEditListener;

	/**
	 * Horizontal gap in pixels between tiles: 8 unless the styled attribute read in the
	 * constructor overrides it.
	 */
	private int								itemSpacing	= 8;
	/**
	 * Visible tiles in display order. The add button is always the last entry, which
	 * addTrainingSet relies on when it inserts at size() - 1.
	 */
	private final ArrayList<View>			exerciseViews;
	/**
	 * One label per shown set, in tile order, so n sets give n labels and n + 1 entries in
	 * exerciseViews.
	 */
	private final ArrayList<TextView>		pauseViews;
	/**
	 * Hidden children kept for reuse. They stay attached to this group, and each carries an
	 * ExerciseViewHolder tag because the add button is never parked.
	 */
	private final ArrayList<View>			recycledExerciseViews;
	private final ArrayList<TextView>		recycledPauseViews;
	/**
	 * Null here and -1 for the size mean no override yet. Once set, the values are applied to
	 * visible, parked and newly inflated tiles.
	 */
	private Integer							textColor   = null;
	private int								textSizeUnit, textSizeValue = -1;

	private final View						addButtonView;
	/**
	 * The one child most recently marked selected by a highlight method, kept so the next
	 * highlight can unselect it.
	 */
	private View							selectedView;

	public EditableWorkoutListView(final Context context) {
		this(context, null);
	}

	public EditableWorkoutListView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditableWorkoutListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		this.exerciseViews = new ArrayList<View>();
		this.pauseViews = new ArrayList<TextView>();
		this.recycledExerciseViews = new ArrayList<View>();
		this.recycledPauseViews = new ArrayList<TextView>();

		// Index 0 of the styleable is read as the spacing dimension, and the finally block
		// recycles the array even if the read throws.
		final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.EditableWorkoutListView, defStyle, 0);
		try {
			this.itemSpacing = a.getDimensionPixelSize(0, this.itemSpacing);
		} finally {
			a.recycle();
		}

		// Inflated without attaching, so this group's generateLayoutParams supplies params that
		// pass checkLayoutParams. It starts as the only entry of exerciseViews, which sets up the
		// last-entry rule from the start.
		this.addButtonView = LayoutInflater.from(context).inflate(R.layout.fragment_editor_item_add, this, false);
		final ImageButton addButton = (ImageButton) this.addButtonView.findViewById(R.id.new_workout_item_add);
		addButton.setOnClickListener(this);
		// Multiplies the button image with the accent color to tint it.
		addButton.setColorFilter(context.getResources().getColor(R.color.accent), PorterDuff.Mode.MULTIPLY);
		this.exerciseViews.add(this.addButtonView);
		this.addView(this.addButtonView);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams are accepted. Other kinds are converted by
		// generateLayoutParams(ViewGroup.LayoutParams), which keeps only width and height.
		return p instanceof EditableWorkoutListView.LayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new LayoutParams(this.getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height);
	}

	public void setOnEditListener(final OnEditListener onEditListener) {
		this.onEditListener = onEditListener;
	}

	public void setTrainingDay(final TrainingDay td) {
		this.trainingDay = td;
		this.updateTrainingDay();
	}

	/**
	 * Rebuilds the row from trainingDay, which must be set first because it is dereferenced
	 * without a check. The add button is taken out before the loop so it is never parked. It is
	 * then put back as the only entry, and the sets are added in front of it.
	 */
	public void updateTrainingDay() {
		this.exerciseViews.remove(this.addButtonView);
		while (!this.exerciseViews.isEmpty()) {
			final View v = this.exerciseViews.remove(0);
			v.setVisibility(View.GONE);
			this.recycledExerciseViews.add(v);
		}

		while (!this.pauseViews.isEmpty()) {
			final TextView t = this.pauseViews.remove(0);
			t.setVisibility(View.GONE);
			this.recycledPauseViews.add(t);
		}

		this.exerciseViews.add(this.addButtonView);
		final Iterable<TrainingSet> workouts = this.trainingDay.getTrainingSets();
		for (final TrainingSet trainingSet : workouts) {
			this.addTrainingSet(trainingSet);
		}
		this.invalidate();
	}

	public void setTextColor(final int color) {
		this.textColor = color;
		for (final View exerciseView : this.exerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			// the add button carries no holder
			if (holder != null) {
				holder.repetitions.setTextColor(this.textColor);
			}
		}
		// No null check is needed: parked views always come from inflated tiles that carry a
		// holder.
		for (final View exerciseView : this.recycledExerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			holder.repetitions.setTextColor(this.textColor);
		}
	}

	public void setTextSize(final int unit, final int value) {
		this.textSizeValue = value;
		this.textSizeUnit = unit;
		for (final View exerciseView : this.exerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			// the add button carries no holder
			if (holder != null) {
				holder.repetitions.setTextSize(unit, value);
			}
		}
		for (final View exerciseView : this.recycledExerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			holder.repetitions.setTextSize(unit, value);
		}
	}

	/**
	 * Takes the oldest parked tile if there is one; otherwise inflates a tile and wires its
	 * overlays and root view to this group's listeners. Either way the holder is rebound to the
	 * given set, the tile is placed just before the add button, and a pause label is added for the
	 * same set.
	 */
	public void addTrainingSet(final TrainingSet trainingSet) {
		View v;
		ExerciseViewHolder holder;
		if (this.recycledExerciseViews.isEmpty()) {
			v = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_editor_item_exercise, this, false);
			holder = new ExerciseViewHolder();
			holder.trainingSet = trainingSet;
			holder.text = (TextView) v.findViewById(R.id.new_workout_item_exercise_text);
			holder.repetitions = (TextView) v.findViewById(R.id.new_workout_item_exercise_repetitions);
			holder.image = (ImageView) v.findViewById(R.id.new_workout_item_exercise_image);
			holder.imageOverlay = (FrameLayout) v.findViewById(R.id.new_workout_item_exercise_image_overlay);
			holder.repetitionsOverlay = (FrameLayout) v.findViewById(R.id.new_workout_item_exercise_repetitions_overlay);

			// A freshly inflated tile picks up any color or size set earlier, so it matches the
			// older tiles.
			if (this.textColor != null) {
				holder.repetitions.setTextColor(this.textColor);
			}
			if (this.textSizeValue != -1) {
				holder.repetitions.setTextSize(this.textSizeUnit, this.textSizeValue);
			}
			holder.repetitionsOverlay.setOnClickListener(this);
			holder.repetitionsOverlay.setOnLongClickListener(this);
			holder.imageOverlay.setOnClickListener(this);
			holder.imageOverlay.setOnLongClickListener(this);
			v.setOnLongClickListener(this);
			v.setTag(holder);
			this.addView(v);
		} else {
			v = this.recycledExerciseViews.remove(0);
			v.setVisibility(View.VISIBLE);
			holder = (ExerciseViewHolder) v.getTag();
		}
		holder.trainingSet = trainingSet;
		// The overlays hold the set as their tag, so a listener that receives an overlay can get
		// back to its set.
		holder.imageOverlay.setTag(holder.trainingSet);
		holder.repetitionsOverlay.setTag(holder.trainingSet);

		final Exercise workout = trainingSet.getExercise();
		// A set with no exercise shows an empty name and a placeholder image, and no URL is
		// loaded.
		if (workout != null) {
			holder.text.setText(trainingSet.getExercise().getName());
			ImageLoader.getInstance().displayImage(ImageUrls.getUrl(workout.getImageName()), holder.image);
		} else {
			holder.text.setText("");
			holder.image.setImageResource(R.drawable.new_exercise);
		}

		// A value of 0 is shown as "?": 10 repetitions with time 0 are formatted with 10 and "?".
		final int repeats = trainingSet.getRepetitions();
		final int time = trainingSet.getTime();
		holder.repetitions.setText(this.getContext().getString(R.string.exercise_set_times_repition, repeats == 0 ? "?" : repeats,
				time == 0 ? "?" : time));
		// Inserting at size() - 1 keeps the add button last: with the row [A, add], the new tile B
		// goes to index 1, giving [A, B, add].
		this.exerciseViews.add(this.exerciseViews.size() - 1, v);
		this.addPause(trainingSet);
	}

	/**
	 * Labels are reused or inflated like tiles and appended to pauseViews, so the k-th label
	 * belongs to the k-th set.
	 */
	public void addPause(final TrainingSet trainingSet) {
		TextView pause;
		if (this.recycledPauseViews.isEmpty()) {
			pause = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_editor_item_pause, this, false);
			pause.setOnClickListener(this);
			this.addView(pause);
		} else {
			pause = this.recycledPauseViews.remove(0);
			pause.setVisibility(View.VISIBLE);
		}

		// Zero shows "?". Any other pause is divided by 1000 with integer division before
		// formatting, so 1500 becomes 1.
		if (trainingSet.getPause() == 0) {
			pause.setText("?");
		} else {
			pause.setText(this.getContext().getString(R.string.exercise_set_pause, trainingSet.getPause() / 1000));
		}
		pause.setTag(trainingSet);
		this.pauseViews.add(pause);
	}

	/**
	 * Width is the sum of all tile widths, plus one spacing per pause label, plus horizontal
	 * padding. Height is the tallest tile plus vertical padding. For two sets with 100-pixel tiles
	 * and 8-pixel spacing, that is 3 × 100 + 2 × 8 = 316 before padding. Labels are measured only
	 * so onLayout can read their sizes, and they add no width because they sit over the gaps.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int width = 0, height = 0;
		for (final View exerciseView : this.exerciseViews) {
			this.measureChild(exerciseView, widthMeasureSpec, heightMeasureSpec);
			width += exerciseView.getMeasuredWidth();
			height = Math.max(height, exerciseView.getMeasuredHeight());
		}

		for (final View pauseView : this.pauseViews) {
			this.measureChild(pauseView, widthMeasureSpec, heightMeasureSpec);
		}

		// Account for padding too
		width += this.itemSpacing * this.pauseViews.size() + this.getPaddingLeft() + this.getPaddingRight();
		height += this.getPaddingTop() + this.getPaddingBottom();
		this.setMeasuredDimension(this.resolveSize(width, widthMeasureSpec), this.resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Tiles go left to right at index × (own width + spacing), which lines them up evenly only
	 * when all tiles share one width. Each label is centered on the gap before tile index. With
	 * width 100, spacing 8 and a 20-pixel label, index 1 gives 100 + 8 − 4 − 10 = 94, so the label
	 * spans 94 to 114 around the gap's middle at 104.
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		int index = 0;
		for (final View exerciseView : this.exerciseViews) {
			if (exerciseView == null) {
				break;
			}
			final int width = exerciseView.getMeasuredWidth();
			final int height = exerciseView.getMeasuredHeight();
			final int left = this.getPaddingLeft() + index * width + index * this.itemSpacing;
			final int top = this.getPaddingTop();
			exerciseView.layout(left, top, left + width, top + height);
			index++;
		}
		// More than one entry means the first is a real tile rather than the add button, so it has
		// the image child used for vertical centering.
		if (this.exerciseViews.size() > 1) {
			final View exerciseView = this.exerciseViews.get(0);
			final int width = exerciseView.getMeasuredWidth();
			final int imageHeight = exerciseView.findViewById(R.id.new_workout_item_exercise_image).getHeight();
			index = 1;
			for (final View pauseView : this.pauseViews) {
				// Moving the label to the end of the child order draws it over the tiles it
				// overlaps.
				pauseView.bringToFront();
				final int pauseWidth = pauseView.getMeasuredWidth();
				final int pauseHeight = pauseView.getMeasuredHeight();
				final int left = this.getPaddingLeft() + index * width + index * this.itemSpacing - (this.itemSpacing >> 1) - (pauseWidth >> 1);
				// Labels are centered on the first tile's image as last laid out, not on the whole
				// tile.
				final int top = this.getPaddingTop() + (imageHeight >> 1) - (pauseHeight >> 1);
				pauseView.layout(left, top, left + pauseWidth, top + pauseHeight);
				index++;
			}
		}
	}

	/**
	 * checkLayoutParams accepts only this type. It holds width and height and nothing more.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(final Context c, final AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(final int width, final int height) {
			super(width, height);
		}
	}

	@Override
	public void onClick(final View view) {
		if (this.onEditListener != null) {
			switch (view.getId()) {
				case R.id.new_workout_item_exercise_image_overlay:
					view.getTag();
					break;
				case R.id.new_workout_item_exercise_repetitions_overlay:
					view.getTag();
					break;
				case R.id.new_workout_item_pause_time:
					view.getTag();
					break;
			}
		}
	}

	@Override
	public boolean onLongClick(final View view) {
		view.getTag();
		return true;
	}

	/**
	 * Matches the tag by identity, not equals. If no label holds the set, the current selection
	 * stays as it is.
	 */
	public void highlightPause(final TrainingSet trainingSet) {
		for (final View pauseView : this.pauseViews) {
			if (pauseView.getTag() == trainingSet) {
				if (this.selectedView != null) {
					this.selectedView.setSelected(false);
				}
				pauseView.setSelected(true);
				this.selectedView = pauseView;
				break;
			}
		}
	}

	/**
	 * Selects the image overlay of the set's tile. Nothing changes when findHolder returns null.
	 */
	public void highlightExercise(final TrainingSet trainingSet) {
		final ExerciseViewHolder holder = this.findHolder(trainingSet);
		if (holder != null) {
			if (this.selectedView != null) {
				this.selectedView.setSelected(false);
			}
			holder.imageOverlay.setSelected(true);
			this.selectedView = holder.imageOverlay;
		}
	}

	public void highlightRepetitions(final TrainingSet trainingSet) {
		final ExerciseViewHolder holder = this.findHolder(trainingSet);
		if (holder != null) {
			if (this.selectedView != null) {
				this.selectedView.setSelected(false);
			}
			holder.repetitionsOverlay.setSelected(true);
			this.selectedView = holder.repetitionsOverlay;
		}
	}

	/**
	 * Unselects the child but keeps the reference, so a later highlight calls setSelected(false)
	 * on it again, which changes nothing further.
	 */
	public void clearSelection() {
		if (this.selectedView != null) {
			this.selectedView.setSelected(false);
		}
	}

	/**
	 * Searches only visible tiles, comparing by identity, so parked tiles are never returned.
	 */
	private ExerciseViewHolder findHolder(final TrainingSet trainingSet) {
		for (final View exerciseView : this.exerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			if (holder != null && holder.trainingSet == trainingSet) {
				return holder;
			}
		}
		return null;
	}

	/**
	 * Returns the horizontal center of the set's tile in this group's coordinates, including any
	 * translation, with the half width rounded down. Returns 0 when no visible tile holds the set.
	 */
	public float getXPosOf(final TrainingSet trainingSet) {
		for (final View exerciseView : this.exerciseViews) {
			final ExerciseViewHolder holder = (ExerciseViewHolder) exerciseView.getTag();
			if (holder != null && holder.trainingSet == trainingSet) {
				return exerciseView.getX() + exerciseView.getWidth() / 2;
			}
		}
		return 0;
	}
}
