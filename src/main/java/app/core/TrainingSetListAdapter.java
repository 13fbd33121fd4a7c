package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

/**
 * Lists the training sets followed by one ADD item, so position sets.size() (or 0 when sets is
 * null) is always the ADD button.
 */
public final class TrainingSetListAdapter extends ItemSource implements View.OnClickListener {

    public View selectedView;

    public TrainingSet selectedSet;
    private final LayoutInflater inflater;
    public List<TrainingSet> sets;

    /**
     * In case the moving item might get removed during a drag operation, we stash it here
     * and put it back when the items are rearranged
     */
    public TrainingSet movingSet;

    /**
     * Interface used to receive callbacks that are used to change the underlying data structure
     * for the adapter
     */
    public interface EditorListener {
        void onExerciseClicked(TrainingSet set);

        void onPauseClicked(TrainingSet set);

        void onRepetitionsClicked(TrainingSet set);

        void onAddClicked();
    }

    public EditorListener listener;

    /**
     * The state of the currently selected training set
     */
    EditMode mode;

    /**
     * Looks up the item and pause views bound to a training set
     */
    public final ViewCache viewCache;

    enum EditMode {
        REPETITIONS,
        PAUSE,
        EXERCISE
    }

    public View addView;

    /**
     * Format string for the pause label
     */
    private final String pauseFormat;

    /**
     * Format string for the sets and repetitions label
     */
    final String repetitionsFormat;

    /**
     * Container that holds the animated items of the list
     */
    private final ItemContainer container;

    public TrainingSetListAdapter(ItemContainer container, ViewCache viewCache) {
        // Inflater instance
        inflater = LayoutInflater.from(container.getContext());

        // Label to format when summing up repetitions for gui representations
        repetitionsFormat = container.getContext().getString(R.string.exercise_set_times_repition);

        // Label to format when displaying pause times
        pauseFormat = container.getContext().getString(R.string.exercise_set_pause);

        this.viewCache = viewCache;

        this.container = container;
    }

    /**
     * State class used to do all the animation work while dragging items
     */
    final class AddButtonTouchListener implements TouchCallbacks {
        private final View button;

        private final View root;

        public AddButtonTouchListener(View root, View button) {
            this.root = root;
            this.button = button;
        }

        @Override
        public final void onPressed() {
            root.animate().scaleX(1).scaleY(1f);
            button.setPressed(true);
        }

        @Override
        public final void onDragStart() {
            // On Drag start we grab our item for reuse later
            int id = viewCache.pressedItem.position;
            // The pressed position has to index a training set; the ADD position equals
            // sets.size() and is not in the list.
            TrainingSet trainingSet = sets.get(id);

            // Keep a copy so it can be put back once the items are rearranged
            movingSet = trainingSet.copy();
        }

        @Override
        public final void onScaleDown() {
            root.animate().scaleX(0.8f).scaleY(0.8f);
        }

        @Override
        public final void onReleased() {
            root.animate().scaleX(1f).scaleY(1f);
            button.setPressed(false);
        }

        @Override
        public final void onCancelled() {
            root.animate().scaleX(1f).scaleY(1f);
            button.setPressed(false);
        }
    }


    /**
     * Root view holder that keeps references of the views in this layout
     */
    final class ItemViewHolder {
        TextView exerciseName;

        TextView repetitionsText;

        public FrameLayout exerciseOverlay;

        public FrameLayout repetitionsOverlay;

        ImageView exerciseImage;

        private ItemViewHolder() {
        }
    }

    /**
     * Since our item list contains the ADD Button we have to consider it to offset all other items
     */
    @Override
    public final int getCount() {
        // With no list the adapter still shows the ADD button.
        if (sets == null) {
            return 1;
        }

        return sets.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // -1 marks the ADD item, which has no training set.
        if (sets == null || position == sets.size()) {
            return -1;
        }
        return sets.get(position);
    }

    @Override
    public final long getItemId(int position) {
        if (sets == null || position == sets.size()) {
            return -1;
        }
        // Ids are the set's hashCode; selectRepetitions, selectExercise and selectPause look views
        // up by the same value, so both must stay in step.
        return sets.get(position).hashCode();
    }

    /**
     * We have two view types, one being the ADD button and the other being an ItemExercise
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // That's the ADD icon
        if (sets == null || position == sets.size()) {
            // Type 0 is ADD and 1 is an exercise; both must stay below getViewTypeCount, which is
            // 2.
            return 0;
        }

        // That's an Exercise Item
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // If we have no sets to display we have only one view -> ADD icon
        if (sets == null || position == sets.size()) {
            // This is our ADD button. Instantiate it and set its values
            if (convertView == null) {
                // Inflate view and set it's corresponding icon
                convertView = inflater.inflate(R.layout.fragment_editor_item_add, parent, false);

                // Add click event
                ImageButton add = (ImageButton) convertView.findViewById(R.id.new_workout_item_add);
                // The button id new_workout_item_add is what onClick dispatches to onAddClicked.
                add.setOnClickListener(this);

                // Colorfilter for button
                int accentColor = inflater.getContext().getResources().getColor(R.color.primary);
                add.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

                // Add item
                container.animatedItems.add(new AnimatedItem(convertView,
                        new AddButtonTouchListener(convertView, add)));
            }

            // Tracks the most recent ADD view, whether it was just inflated or recycled.
            this.addView = convertView;
        } else { // Else an item should be visible at position X assuming there are items to be displayed
            // Used to set our values
            TrainingSet trainingSet;

            // Our view holder which is going to get returned
            ItemViewHolder itemViewHolder;

            // View is being recycled
            if (convertView != null) {
                // Only exercise views get here, and they carry the holder set as tag when first
                // inflated.
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            } else {
                // Item view has not been created yet, create it
                convertView = inflater.inflate(R.layout.fragment_editor_item_exercise, parent, false);

                // Set holder as tag
                itemViewHolder = new ItemViewHolder();
                convertView.setTag(itemViewHolder);

                // Used to set values for this object
                itemViewHolder.exerciseName = (TextView) convertView
                        .findViewById(R.id.new_workout_item_exercise_text);
                itemViewHolder.repetitionsText = (TextView) convertView
                        .findViewById(R.id.new_workout_item_exercise_repetitions);
                itemViewHolder.exerciseImage = (ImageView) convertView
                        .findViewById(R.id.new_workout_item_exercise_image);

                itemViewHolder.exerciseOverlay = (FrameLayout) convertView
                        .findViewById(R.id.new_workout_item_exercise_image_overlay);

                itemViewHolder.repetitionsOverlay = (FrameLayout) convertView
                        .findViewById(R.id.new_workout_item_exercise_repetitions_overlay);

                itemViewHolder.repetitionsOverlay.setOnClickListener(this);
                itemViewHolder.exerciseOverlay.setOnClickListener(this);
            }

            // Cache context reference
            Context context = convertView.getContext();

            // Here position is below sets.size(), so it is a real training set.
            trainingSet = sets.get(position);

            // Set tags for click events
            itemViewHolder.exerciseOverlay.setTag(trainingSet);
            // onClick reads these tags back to hand the set to the listener.
            itemViewHolder.repetitionsOverlay.setTag(trainingSet);

            Exercise exercise = trainingSet.getExercise();
            String exerciseText = null;
            String exerciseImageUrl = null;

            // The exercise has already been set, meaning that it is an exercise we can load an image for
            if (exercise != null) {
                exerciseText = trainingSet.getExercise().getName();
                exerciseImageUrl = VideoHelper.getThumbnailUrl(exercise.getId());
                itemViewHolder.exerciseName.setText(exerciseText);

                // Download thumb and set poster frame for item
                Glide
                        .with(context)
                        .load(exerciseImageUrl)
                        .into(itemViewHolder.exerciseImage);
            } else {
                // No exercise yet, display generic text
                itemViewHolder.exerciseName.setText(R.string.select_exercise);
                itemViewHolder.exerciseImage.setImageResource(R.drawable.new_exercise);
            }

            // Repetitions
            int setsInt = trainingSet.getSets();
            // Kept as Object so an unset value of 0 can be shown as "?": 3 sets with 0 repetitions
            // are formatted with "3"-as-number and "?".
            Object sets = setsInt;

            if (setsInt == 0) {
                sets = "?";
            }

            int repsInt = trainingSet.getRepetitions();
            Object reps = repsInt;

            if (repsInt == 0) {
                reps = "?";
            }

            itemViewHolder.repetitionsText.setText(String.format(repetitionsFormat, sets, reps));

            // A recycled view may still carry the selection of the set it showed before
            itemViewHolder.repetitionsOverlay.setSelected(false);
            itemViewHolder.exerciseOverlay.setSelected(false);

            // This set is getting edited make sure it's selected by forcing that state
            if (selectedSet == trainingSet) {
                // Pause selection is not handled here; getPauseView applies it, because the pause
                // label is a separate view.
                switch (mode) {
                    case REPETITIONS:
                        if (selectedView != null) {
                            // The previous selection is cleared so only one view ever shows as
                            // selected.
                            selectedView.setSelected(false);
                        }
                        selectedView = itemViewHolder.repetitionsOverlay;
                        selectedView.setSelected(true);
                        break;
                    case EXERCISE:
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = itemViewHolder.exerciseOverlay;
                        selectedView.setSelected(true);
                        break;
                }
            }
        }

        return convertView;
    }

    /**
     * Fired whenever the add, exercise, repetitions or pause view is clicked
     */
    @Override
    public final void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.new_workout_item_add:
                    listener.onAddClicked();
                    break;
                case R.id.new_workout_item_exercise_image_overlay:
                    listener.onExerciseClicked((TrainingSet) v.getTag());
                    break;
                // Pause views get this listener in getPauseView and carry their set as tag.
                case R.id.new_workout_item_pause_time:
                    listener.onPauseClicked((TrainingSet) v.getTag());
                    break;
                case R.id.new_workout_item_exercise_repetitions_overlay:
                    listener.onRepetitionsClicked((TrainingSet) v.getTag());
                    break;
            }
        }
    }

    /**
     * Modifies the given pause view to reflect the pause text of the passed trainingset item
     */
    @Override
    public final View getPauseView(int position, View convertView) {
        // The ADD item has no pause view, so null is returned for it.
        if (sets == null || position == sets.size()) {
            return null;
        }

        TrainingSet set = sets.get(position);

        TextView pauseItemView;

        // Create view if necessary and fade it in
        if (convertView == null) {
            pauseItemView = (TextView) inflater.inflate(R.layout.fragment_editor_item_pause, null, false);
            convertView = pauseItemView;

            pauseItemView.setOnClickListener(this);
            // Only newly created pause views fade in from transparent; recycled ones keep their
            // current alpha.
            pauseItemView.setAlpha(0);
            pauseItemView.animate().alpha(1);

        } else {
            pauseItemView = (TextView) convertView;
        }

        // Set pause text for gui
        pauseItemView.setText(String.format(pauseFormat, set.getPause() / 1000));

        // Set the tag of the pause view to its training set
        pauseItemView.setTag(set);


        // Only consider ourselves to be selected if we are in correct mode
        if (selectedSet == set && mode == EditMode.PAUSE) {
            // Same rule as getView: clear the old selection before marking this one.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = pauseItemView;
            selectedView.setSelected(true);
        }

        return convertView;
    }

    @Override
    public final void updateRange(int startIndex, int endIndex) {
        // Clamps the target into the list before removal: with 5 sets, 9 becomes 4 and -2 becomes
        // 0.
        endIndex = Math.max(0, Math.min(endIndex, sets.size() - 1));

        TrainingSet set = sets.remove(startIndex);

        sets.add(endIndex, set);

        // The copy stashed in onDragStart goes back at the start position and is cleared, then the
        // list is redrawn.
        if (movingSet != null) {
            sets.add(startIndex, movingSet);
            movingSet = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isSelected(int position) {
        // True for every training set position and false for the ADD item.
        return sets != null && position < sets.size();
    }

    @Override
    public final int getVerticalOffset(View view, View pauseView) {
        ItemViewHolder entry = (ItemViewHolder) view.getTag();
        // Image 120 px and pause 40 px give an offset of 40, which centres the pause view on the
        // image.
        int imageHeightHalf = entry.exerciseImage.getMeasuredHeight();
        int pauseHeightHalf = pauseView.getMeasuredHeight();

        return (imageHeightHalf - pauseHeightHalf) / 2;
    }

    @Override
    public final void select(int position) {
        // Removes the set at this position; onDragStart keeps a copy so updateRange can put it
        // back.
        sets.remove(position);
    }

    @Override
    public final ItemContainer getSelection() {
        return this.container;
    }

    /**
     * A set added to the list whose exercise is not chosen yet.
     */
    public final TrainingSet getDummyItem() {
        for (TrainingSet set : sets) {
            if (set.getExercise() == null) {
                return set;
            }
        }
        return null;
    }

    public final boolean hasDummyItem() {
        return getDummyItem() != null;
    }

    /**
     * Marks the repetitions view of the given set as selected
     */
    public final void selectRepetitions(TrainingSet currentSet) {
        mode = EditMode.REPETITIONS;

        this.selectedSet = currentSet;

        // If the item is not bound yet, only mode and selectedSet are stored and getView applies
        // the selection once it is bound.
        View itemView = viewCache.findItemView(currentSet.hashCode());

        if (itemView != null) {
            // Item is bound, mark its repetitions view as selected
            ItemViewHolder itemHolder = (ItemViewHolder) itemView.getTag();


            // A view found without a holder tag is left untouched.
            if (itemHolder != null) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }

                selectedView = itemHolder.repetitionsOverlay;
                selectedView.setSelected(true);
            }
        }
    }

    /**
     * Marks the exercise view of the given set as selected
     */
    public final void selectExercise(TrainingSet currentSet) {
        mode = EditMode.EXERCISE;

        this.selectedSet = currentSet;

        View itemView = viewCache.findItemView(currentSet.hashCode());

        if (itemView != null) {
            // Item is bound, mark its exercise view as selected
            ItemViewHolder itemHolder = (ItemViewHolder) itemView.getTag();


            if (itemHolder != null) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }

                selectedView = itemHolder.exerciseOverlay;
                selectedView.setSelected(true);
            }
        }
    }

    /**
     * Marks the pause view of the given set as selected
     */
    public final void selectPause(TrainingSet currentSet) {
        mode = EditMode.PAUSE;

        this.selectedSet = currentSet;

        // Pause views are cached apart from item views, so they have their own lookup.
        View view = viewCache.findPauseView(currentSet.hashCode());

        if (view != null) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
            selectedView.setSelected(true);
        }
    }
}
