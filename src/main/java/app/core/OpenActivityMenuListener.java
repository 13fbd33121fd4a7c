/*
 * Opens the search screen when a toolbar menu item is tapped, passing on the extras of the intent
 * that started the friends overview.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

    /**
     * Выполнение действия по нажатию кнопки
     */
    final class OpenActivityMenuListener implements Toolbar.OnMenuItemClickListener {

        final FriendsOverviewActivity this$0;

        OpenActivityMenuListener(final FriendsOverviewActivity context) {
            this.this$0 = context;
        }

        @Override
        public final boolean onMenuItemClick(MenuItem it) {
            // Переход на экран поиска
            Intent intent = new Intent(this$0, SearchActivity.class);
            Intent parentIntent = this$0.getIntent();
            Intrinsics.checkExpressionValueIsNotNull(parentIntent, "intent");
            intent.putExtras(parentIntent.getExtras());
            this$0.startActivity(intent);
            // Returning false tells the Toolbar that the click was not handled.
            return false;
        }
    }
