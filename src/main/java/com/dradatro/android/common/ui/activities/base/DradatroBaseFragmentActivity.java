/*
 * Gives each activity instance a background HandlerThread, a main-thread Handler and an
 * ActionQueue, all built in onCreate, and ties them to the lifecycle. The queue is enabled in
 * onStart and cleared and disabled in onStop, and the thread is quit in onDestroy. Lifecycle flags
 * and process-wide counters follow each start/stop and resume/pause pair. Back presses go first to
 * the event at the top of the queue. The action menu item's visibility is kept in a flag, so a
 * rebuilt menu and the UI-thread updater show the same state.
 */
package com.dradatro.android.common.ui.activities.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.dradatro.android.common.ActivityInterceptor;
import com.dradatro.android.common.AppStatus;
import com.dradatro.android.common.IdResources;
import com.dradatro.android.common.LayoutResources;
import com.dradatro.android.common.MenuResources;
import com.dradatro.android.common.action.ActionEvent;
import com.dradatro.android.common.action.ActionQueue;
import com.dradatro.android.common.behaviour2.queue.BehaviourReporterFragmentActivity;
import com.dradatro.android.common.util.AppInterceptor;
import com.dradatro.android.common.util.lifecycle.ActivityTracker;

public abstract class DradatroBaseFragmentActivity extends BehaviourReporterFragmentActivity implements ActivityHost {
    protected ActivityInterceptor activityInterceptor;
    private MenuItem actionMenuItem;
    private boolean actionMenuVisible = false;
    protected ActionQueue actionQueue;
    /**
     * Set in onSaveInstanceState and cleared in onResume; while it is set, back presses are
     * dropped.
     */
    private boolean instanceStateSaved = false;
    public Handler mainHandler;
    private boolean resumed;
    private boolean started;
    /**
     * Static, so shared by every instance of every subclass: the number of activities now between
     * onCreate and onDestroy, with startedCount and resumedCount doing the same for onStart/onStop
     * and onResume/onPause.
     */
    private static volatile int createdCount = 0;
    private static volatile int resumedCount = 0;
    private static volatile int startedCount = 0;
    /**
     * Bound to a per-activity HandlerThread created in onCreate; anything posted after onDestroy
     * quits that thread is not run.
     */
    public Handler unimportantStuffHandler;
    private HandlerThread unimportantStuffHandlerThread;

    @Override
    public final ActionQueue getActionQueue() {
        return this.actionQueue;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Popping the fragment back stack after state has been saved can throw
        // IllegalStateException, so the press is ignored until the next onResume.
        if (!this.instanceStateSaved) {
            ActionEvent topEventRunnable = getActionQueue().peek();
            // The default behaviour runs only when the queue is empty or its top event returns
            // false from handleBackPressed.
            if (topEventRunnable == null || !topEventRunnable.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.unimportantStuffHandlerThread = new HandlerThread(getClass().getName() + ".unimportantStuffHandlerThread");
        this.unimportantStuffHandlerThread.start();
        // Bound to the background thread's looper, so ResumeTask and other posts to it run off the
        // UI thread.
        this.unimportantStuffHandler = new Handler(this.unimportantStuffHandlerThread.getLooper());
        // The no-argument Handler binds to the calling thread's looper, which in onCreate is the
        // main thread; the ActionQueue's Handler below is bound the same way.
        this.mainHandler = new Handler();
        this.activityInterceptor = AppStatus.getInstance().getConfig().getActivityInterceptor();
        ActivityInterceptor.getAppInterceptor().onActivityCreated((Context) this);
        this.actionQueue = new ActionQueue(new Handler());
        createdCount++;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.started = true;
        this.actionQueue.setEnabled(true);
        ActivityTracker.getInstance().onActivityStarted(this);
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.started = false;
        // Pending actions are dropped rather than kept for the next start, and the queue stays
        // disabled until onStart enables it again.
        this.actionQueue.clear();
        this.actionQueue.setEnabled(false);
        ActivityTracker.getInstance().onActivityStopped(this);
        startedCount--;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        this.instanceStateSaved = false;
        // Posted to the background thread, so the resume work does not block the UI thread.
        this.unimportantStuffHandler.post(new ResumeTask(this));
        resumedCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        ActivityInterceptor.getAppInterceptor().onActivityPaused();
        resumedCount--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        createdCount--;
        this.unimportantStuffHandlerThread.quit();
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.actionMenu, menu);
        this.actionMenuItem = menu.findItem(IdResources.actionMenuItem);
        // Applies the flag that showActionMenuItem and hideActionMenuItem store, so a menu created
        // after either call starts in the matching state.
        this.actionMenuItem.setVisible(this.actionMenuVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final AppInterceptor getAppInterceptor() {
        return ActivityInterceptor.getAppInterceptor();
    }

    @Override
    public final boolean isActive() {
        // True only between onStart and onStop, and false as soon as finish has been called.
        return this.started && !isFinishing();
    }

    /**
     * Can be called from any thread: the flag is written here and the menu item is updated through
     * runOnUiThread.
     */
    public void showActionMenuItem() {
        this.actionMenuVisible = true;
        updateActionMenuOnUiThread();
    }

    public void hideActionMenuItem() {
        this.actionMenuVisible = false;
        updateActionMenuOnUiThread();
    }

    /**
     * Needs a non-null action bar and a custom view that contains the action bar button, since
     * both are dereferenced without checks.
     */
    public final void setupCustomActionBar() {
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayUseLogoEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setCustomView(LayoutResources.actionBarCustomView);
        Button actionButton = (Button) findViewById(IdResources.actionBarButton);
        // The button text is upper-cased at runtime from whatever text the layout set.
        actionButton.setText(actionButton.getText().toString().toUpperCase());
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
    }

    public void onCustomActionBarReady() {
    }

    private void updateActionMenuOnUiThread() {
        runOnUiThread(new ActionMenuUpdater(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.instanceStateSaved = true;
    }
}
