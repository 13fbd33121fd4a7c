/*
 * Forwards taps on the message field to the SharingActivity navigator, and does nothing when the
 * fragment's activity is of any other type.
 */
package app.core;

import android.view.View;

final class UserMessageClickListener implements View.OnClickListener {
    final SharingFragment sharingFragment;

    UserMessageClickListener(SharingFragment fragment) {
        this.sharingFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.sharingFragment.getActivity() instanceof SharingActivity) {
            ((SharingActivity) this.sharingFragment.getActivity()).navigator.onUserMessageClick();
        }
    }
}
