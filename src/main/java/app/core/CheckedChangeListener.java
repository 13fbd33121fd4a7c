/*
 * Reacts to the activity's switch. Turning it off calls the bundle selector's onUnchecked with the
 * activity, and in either state the activity is refreshed.
 */
package app.core;

import android.widget.CompoundButton;

/**
 * Handles the switch of the bundle selection activity and refreshes it.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    CheckedChangeListener(BundleSelectionActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checkedState)
    {
        BundleSelectionActivity activity = this.owner;
        if (!checkedState)
        {
            activity.bundleSelector.onUnchecked(activity);
            ReactNativeManager.getInstance();
        }
        activity.refresh();
    }

    private final BundleSelectionActivity owner;
}
