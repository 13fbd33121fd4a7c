/*
 * Forwards clicks on the empty-state call-to-action button to the owning view's CtaClickListener,
 * which is read at click time so a later replacement takes effect.
 */
package app.core;

import android.view.View;

final class EmptyStateClickListener implements View.OnClickListener
{
    private final EmptyStateView emptyStateView;

    EmptyStateClickListener(final EmptyStateView emptyStateView) { super(); this.emptyStateView = emptyStateView; }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public final void onClick(final View view)
    {
        if (emptyStateView.ctaListener != null) emptyStateView.ctaListener.onCtaClick();
    }
}
