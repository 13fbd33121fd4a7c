/*
 * Sends a click on its view to the friends overview activity's onBackPressed, using the activity
 * reference passed to the constructor.
 */
package app.core;

import android.view.View;

    /**
     * Выполнение перехода по нажатию кнопки "назад"
     */
    final class BackClickListener implements View.OnClickListener {


        final FriendsOverviewActivity this$0;

        BackClickListener(final FriendsOverviewActivity context) {
            this.this$0 = context;
        }

        @Override
        public final void onClick(View v) {
            this$0.onBackPressed();
        }
    }
