/*
 * Reacts to drag events in the custom workout editor. Starting a drag slides the bottom bar down
 * by its own height and resets the remove hint to the primary text color. Entering the remove area
 * tints its icon, marks it highlighted and recolors the hint, and leaving undoes those three.
 * Ending a drag hides the soft keyboard from the name input, slides the bar back and refreshes the
 * training sets.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.inputmethod.InputMethodManager;

final class WorkoutDragCallbacks
    implements TouchCallbacks
{
    final CustomWorkoutActivity activity;

    WorkoutDragCallbacks(CustomWorkoutActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    @Override
    public final void onEnterRemoveArea()
    {
        RemoveAreaView localRemoveArea = this.activity.dragController.removeArea;
        // SRC_ATOP draws the tint only over the icon's visible pixels.
        PorterDuffColorFilter localPorterDuffColorFilter = new PorterDuffColorFilter(-1996554240, PorterDuff.Mode.SRC_ATOP);
        localRemoveArea.icon.setColorFilter(localPorterDuffColorFilter);
        this.activity.dragController.setRemoveHighlighted(true);
        CustomWorkoutActivity.setRemoveHintColor(this.activity, -65536);
    }

    @Override
    public final void onDragMoved()
    {
    }

    @Override
    public final void onDragEnded()
    {
        ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.nameInput.getWindowToken(), 2);
        this.activity.bottomBar.animate().translationY(0.0F);
        // Runs after every drag end, whether or not the item was dropped on the remove area.
        this.activity.updateTrainingSets();
    }

    @Override
    public final void onDragStarted()
    {
        // A translation equal to the bar's height moves it fully below its resting spot;
        // onDragEnded puts it back at 0.
        this.activity.bottomBar.animate().translationY(this.activity.bottomBar.getHeight());
        CustomWorkoutActivity.setRemoveHintColor(this.activity, this.activity.getResources().getColor(com.dradatro.android.sixpack.lite.R.color.text_color_primary));
    }

    @Override
    public final void onExitRemoveArea()
    {
        this.activity.dragController.removeArea.icon.setColorFilter(null);
        this.activity.dragController.setRemoveHighlighted(false);
        CustomWorkoutActivity.setRemoveHintColor(this.activity, this.activity.getResources().getColor(com.dradatro.android.sixpack.lite.R.color.text_color_primary));
    }
}
