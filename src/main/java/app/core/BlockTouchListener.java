/*
 * Touch listener that consumes every touch by returning true, so the view it is set on passes no
 * touches on.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

final class BlockTouchListener implements View.OnTouchListener {
    final DocomoConnection connection;

    BlockTouchListener(DocomoConnection loginActivity) {
        this.connection = loginActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
