/*
 * Puts focus on the login fragment's first focusable field, falling back to the second, and opens
 * the keyboard for it shortly after. It does nothing when no fragment is attached or neither field
 * can take focus.
 */
package app.core;

import android.view.View;

final class FocusViewRunnable implements Runnable {

    private final LoginActivity host;

    FocusViewRunnable( final LoginActivity host ) {
        this.host = host;
    }

    @Override
    public final void run() {
        final LoginActivity activity = this.host;

        // Focus field on start by default
        if ( activity.loginFragment != null ) {
            final FocusController fragment = activity.loginFragment;
            if ( FocusController.canFocus( fragment.binding.firstField ) ) {
                View firstField = fragment.binding.firstField;
                firstField.requestFocus();
                // The keyboard is shown 200 ms later through the field's own message queue. The
                // return keeps the second field from also taking focus.
                firstField.postDelayed( new ShowKeyboardRunnable( fragment, firstField ), 200L );
                return;
            }
            if ( FocusController.canFocus( fragment.binding.secondField ) ) {
                final View secondField = fragment.binding.secondField;
                secondField.requestFocus();
                secondField.postDelayed( new ShowKeyboardRunnable( fragment, secondField ), 200L );
            }
        }
    }
}
