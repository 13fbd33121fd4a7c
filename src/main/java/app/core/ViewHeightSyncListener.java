/*
 * One-shot layout listener: on the first global layout where the holder's source view exists, it
 * unregisters itself, copies the source view's height into the target view's layout params and
 * notifies the watcher.
 */
package app.core;

import android.view.ViewTreeObserver;

final class ViewHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FormErrorWatcher watcher;

    ViewHeightSyncListener(FormErrorWatcher formErrorWatcher) {
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.watcher.holder.sourceView != null) {
            // It unregisters before copying, so later layout passes, including the one this height
            // change causes, do not run this copy again.
            this.watcher.holder.sourceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.watcher.holder.targetView.getLayoutParams().height = this.watcher.holder.sourceView.getHeight();
            this.watcher.onLayoutHeightSynced();
        }
    }
}
