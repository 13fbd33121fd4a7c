/*
 * Drawer activity base that creates a billing helper for a single upgrade product in onCreate,
 * releases it in onDestroy and passes activity results on to it. It also owns a behaviour queue.
 * onResume switches the queue handler on unless screenshot mode is set, onPause switches it off,
 * and a subclass that returns a screen id gets a create, resume, pause or destroy event posted to
 * the handler's UI handler at each step. Closing the drawer reports a screen view for whichever
 * known fragment is shown, and startPurchase starts a purchase only when the helper is ready.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

/**
 * Drawer base that owns a billing helper and a behaviour queue. Subclasses opt into lifecycle
 * events on the queue by overriding getBehaviourScreenId.
 */
public abstract class BaseActivity4 extends MaterialDrawerActivity {
    private BillingHelper billingHelper;
    BehaviourQueueHolder behaviourQueue;

    /**
     * Static read of the shared configuration's pro flag, usable without an instance.
     */
    public static boolean isProVersion() {
        return ThreeDAppsConfiguration.getInstance().isPro();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to three receivers in turn; the billing helper sees it last, and only
        // when onCreate has created it.
        FacebookAppHolder.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (this.billingHelper != null) {
            this.billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new helper is built on each onCreate with the single upgrade product id and the
        // configuration's licensing key, and setup is called on it straight away with this
        // activity.
        this.billingHelper = new BillingHelper(new String[]{"com.dradatro.android.sixpack.lite.upgrade"}, ThreeDAppsConfiguration.getInstance().getLicensingKey(), true, (byte) 0);
        this.billingHelper.setup(this);
        // onPause, onResume and onDestroy all read this queue's handler, so it must exist before
        // any of them runs.
        this.behaviourQueue = new BehaviourQueueHolder(new ActivityBehaviourQueueHandler(this));
        // getBehaviourScreenId is called twice and the second result is unboxed, so an override must
        // return the same value each time. The create, resume, pause and destroy constants differ
        // only in the 0xF0000 digit: 0, 1, 2 and 5.
        if (this.getBehaviourScreenId() != null) {
            // lifecycle event combined with the screen's flags
            BehaviourQueueHolder holder = this.behaviourQueue;
            long flags = this.getBehaviourScreenId() | 0x4000000L;
            BehaviourQueueHandler handler = holder.handler;
            handler.uiHandler.post(new QueueEventRunnable(handler, flags));
        }

    }

    protected Long getBehaviourScreenId() {
        return null;
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.billingHelper != null) {
            this.billingHelper.dispose();
        }

        if (this.getBehaviourScreenId() != null) {
            BehaviourQueueHolder holder = this.behaviourQueue;
            // The destroy event is posted before the pending rules are cleared and the handler is
            // shut down below.
            long flags = this.getBehaviourScreenId() | 0x4050000L;
            BehaviourQueueHandler handler = holder.handler;
            handler.uiHandler.post(new QueueEventRunnable(handler, flags));
        }

        // This runs whether or not a screen id is returned, so every subclass drops its queued
        // rules when destroyed.
        BehaviourQueueHandler handler = this.behaviourQueue.handler;
        handler.pendingRules.clear();
        handler.shutdown();
    }

    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The tag finds the fragment now shown in the drawer content. If it matches none of the
        // five types, or no fragment has that tag, nothing is reported.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
        if (fragment instanceof TrainingPlanFragment) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "trainingplan");
        }

        if (fragment instanceof WorkoutFragment) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "custom_workout");
        }

        if (fragment instanceof VideoBrowserFragment) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "video_browser");
        }

        if (fragment instanceof GoProFragment) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "go_pro");
        }

        if (fragment instanceof CrossPromoFragment) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "cross_promo");
        }

    }

    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    protected void onPause() {
        super.onPause();
        BehaviourQueueHolder holder = this.behaviourQueue;
        BehaviourQueueHandler handler = holder.handler;
        // The handler is marked inactive before the pause event is queued.
        handler.active = false;
        if (this.getBehaviourScreenId() != null) {
            BehaviourQueueHolder pauseHolder = this.behaviourQueue;
            long flags = this.getBehaviourScreenId() | 0x4020000L;
            BehaviourQueueHandler pauseHandler = pauseHolder.handler;
            pauseHandler.uiHandler.post(new QueueEventRunnable(pauseHandler, flags));
        }

    }

    protected void onResume() {
        super.onResume();
        BehaviourQueueHolder holder = this.behaviourQueue;
        // In screenshot mode the handler stays inactive and requestProcess is skipped, but the
        // resume event is still posted.
        boolean active = !ProjectConfiguration.getInstance().isScreenshotMode();

        BehaviourQueueHandler handler = holder.handler;
        handler.active = active;
        if (active) {
            handler.requestProcess();
        }

        if (this.getBehaviourScreenId() != null) {
            BehaviourQueueHolder resumeHolder = this.behaviourQueue;
            long flags = this.getBehaviourScreenId() | 0x4010000L;
            BehaviourQueueHandler resumeHandler = resumeHolder.handler;
            resumeHandler.uiHandler.post(new QueueEventRunnable(resumeHandler, flags));
        }

    }

    public final void startPurchase(String sku) {
        if (this.billingHelper != null) {
            BillingHelper helper = this.billingHelper;
            // Both conditions must hold: block(100L) on the operation lock returns true and the
            // helper reports ready. Otherwise a long toast formatted with the app's version name
            // is shown and no purchase starts. With no helper the call does nothing.
            if (helper.operationLock.block(100L) && helper.ready) {
                this.billingHelper.launchPurchaseFlow(this, sku, "RunAndRun", false);
            } else {
                String message = this.getString(com.dradatro.android.sixpack.lite.R.string.common_google_play_services_install_text, new Object[]{AppVersion.getInstance(this).versionName});
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public final void ensureLoggedIn() {
        // A session that is not a paid user is logged out, this activity is finished and the start
        // screen is launched from it.
        if (!SsoSession.getInstance().isPaidUser()) {
            (new PostLoginInitializer()).logout(this);
            this.finish();
            StartActivity.launch(this);
        }

    }
}
