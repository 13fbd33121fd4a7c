package app.core;

import android.view.View;

/**
 * Hides the placeholder view of the fragment and shows its content view.
 */

final class ViewToggleClickListener implements View.OnClickListener
{

    ViewToggleClickListener(ContentFragment fragment)
    {
        this.host = fragment;
    }

    @Override
    public final void onClick(View it)
    {
        ContentFragment fragment = this.host;
        ReactNativeManager.getInstance();
        fragment.getActivity();
        // GONE also frees the placeholder's layout space, so the content view can take it.
        fragment.placeholderView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    private final ContentFragment host;
}
