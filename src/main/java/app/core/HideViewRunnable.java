/*
 * Hides the login fragment, then makes its container INVISIBLE, which unlike GONE keeps its layout
 * space.
 */
package app.core;

import android.view.View;

final class HideViewRunnable implements Runnable {

    private final LoginActivity host;

    HideViewRunnable( final LoginActivity host ) {
        this.host = host;
    }

    @Override
    public final void run() {
        final LoginActivity activity = this.host;
        activity.loginFragment.hide();
        activity.binding.loginFragmentContainer.setVisibility( View.INVISIBLE );
    }
}
