package app.core;

import android.view.View;

/**
 * Toggles the toggle view of the bundle selection activity.
 */
final class ToggleClickListener implements View.OnClickListener
{
    ToggleClickListener(BundleSelectionActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void onClick(View it)
    {
        // Each click flips the toggle view's current state.
        this.owner.toggleView.toggle();
    }

    private final BundleSelectionActivity owner;
}
