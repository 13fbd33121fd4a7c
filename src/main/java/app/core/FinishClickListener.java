/*
 * Click handler that finishes the bundle selection activity it was built with.
 */
package app.core;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
final class FinishClickListener implements View.OnClickListener
{
    FinishClickListener(BundleSelectionActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void onClick(View it)
    {
        this.owner.finish();
    }

    private final BundleSelectionActivity owner;

}
