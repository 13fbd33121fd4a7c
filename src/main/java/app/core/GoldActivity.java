/*
 * Hosts the Gold purchase screen. It builds the fragment's arguments from the launching intent,
 * records where the user came from in the shared GoldState tracking counters, and sets up a
 * BillingHelper that getData exposes and onActivityResult feeds. GoldState.instance and its
 * counters and prefs are created lazily wherever they are used, so no call order is required
 * between them. onCreate resets the page count. onDestroy disposes billing and ends the session,
 * then either clears a recorded purchase or, for a non-Gold user with no verification running,
 * reports the conversion trigger.
 */
package app.core;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.gold.service.GoldPurchaseService;

public class GoldActivity extends BaseActivity implements DataSource, View.OnClickListener {
    private BillingHelper licenseChecker;

    /**
     * Null or empty values fall back to "unknown", and the previous screen fills both
     * previousScreen and triggerScreen. For example, ("", "promo") stores "unknown" for both
     * screens and "promo" as the trigger.
     */
    private static void setTrackingContext(String previousScreen, String trigger)
    {
        if (GoldState.instance == null) {
            GoldState.instance = new GoldState();
        }

        GoldState state = GoldState.instance;
        if (state.counters == null) {
            state.counters = new GoldTrackingState();
        }

        GoldTrackingState tracking = state.counters;
        if (previousScreen != null && !previousScreen.equals("")) {
            tracking.previousScreen.set(previousScreen);
            tracking.triggerScreen.set(previousScreen);
        } else {
            tracking.previousScreen.set("unknown");
            tracking.triggerScreen.set("unknown");
        }

        if (trigger != null && !trigger.equals("")) {
            tracking.trigger.set(trigger);
        } else {
            tracking.trigger.set("unknown");
        }

    }

    /**
     * Null until onCreate has built the helper.
     */
    @Override
    public final BillingHelper getData() {
        return this.licenseChecker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.tag("Gold").log("onActivityResult (GoldActivity)");
        // Every result is forwarded, whatever its requestCode.
        licenseChecker.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only the back button registers this listener, so any click here goes back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GoldResources.LayoutRes2.activity_gold);
        View backButton = findViewById(GoldResources.IdRes.activity_gold_back);
        if (Build.VERSION.SDK_INT >= 21) {
            View rootView = findViewById(GoldResources.IdRes.activity_gold_root);
            rootView.setSystemUiVisibility(0x500);
        }

        // Phones are locked to portrait, while tablets keep their orientation.
        if (!DisplayUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        backButton.setOnClickListener(this);
        Bundle myBundle = null;
        Bundle intentExtras = getIntent().getExtras();
        boolean hasArguments = intentExtras != null
                && (intentExtras.containsKey("args") || intentExtras.containsKey("argsDeepLink"));
        // A deep link takes precedence over plain args. It yields purchase-dialog arguments and
        // keeps only its trigger, so the previous screen is recorded as unknown. Without a deep
        // link, callingScreen and trigger are used only when both are present, and the fragment
        // gets the args bundle or null.
        if (intentExtras != null && hasArguments) {
            String previousScreen;
            if (intentExtras.containsKey("argsDeepLink")) {
                boolean showPurchaseDialog = intentExtras.getBundle("argsDeepLink").getBoolean("showPurchaseDialog");
                boolean isYearPurchase = intentExtras.getBundle("argsDeepLink").getBoolean("isYearPurchase");
                previousScreen = intentExtras.getBundle("argsDeepLink").getString("trigger");
                myBundle = GoldFragment.createPurchaseArguments(showPurchaseDialog, isYearPurchase);
                setTrackingContext("", previousScreen);
                Logger.tag("Gold").log("Previous screen not set! No intent-extra for GoldActivity");
            } else {
                previousScreen = intentExtras.getString("callingScreen");
                String trigger = intentExtras.getString("trigger");
                if (previousScreen != null && trigger != null) {
                    setTrackingContext(previousScreen, trigger);
                    Logger.tag("Gold").log("Previous screen = " + previousScreen + " (from activity)");
                    Logger.tag("Gold").log("Trigger = " + trigger);
                } else {
                    setTrackingContext("", "");
                    Logger.tag("Gold").log("Previous screen or trigger not set! No intent-extra for GoldActivity");
                }

                if (intentExtras.containsKey("args")) {
                    myBundle = intentExtras.getBundle("args");
                }
            }
        } else {
            // With no usable extras, the fragment gets default arguments and every tracking field
            // becomes unknown.
            myBundle = GoldFragment.createDefaultArguments();
            setTrackingContext("", "");
            Logger.tag("Gold").log("Previous screen not set! No intent-extra for GoldActivity");
        }

        // After a recreation the fragment manager restores the existing fragment, so adding
        // another one here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(GoldResources.IdRes.activity_gold_container, GoldFragment.newInstance(myBundle)).commit();
        }
        LicenseKeys.init(this);
        String[] productIds = LicenseKeys.getProductIds();


        // A new BillingHelper is built on every creation, recreations included, and onDestroy
        // disposes it.
        licenseChecker = new BillingHelper(null, productIds, ProjectConfiguration.getInstance().getLicensingKey(), false);
        licenseChecker.setup(this);

        if (GoldState.instance == null) {
            GoldState.instance = new GoldState();
        }

        GoldState state = GoldState.instance;
        if (state.counters == null) {
            state.counters = new GoldTrackingState();
        }

        GoldTrackingState tracking = state.counters;
        // Each opening of the screen starts the page count at zero.
        tracking.pageCount.set(
                0);
        Logger.tag("Gold").log("pageCount = 0");
    }

    @Override
    protected void onDestroy() {
        licenseChecker.dispose();
        if (GoldState.instance == null) {
            GoldState.instance = new GoldState();
        }

        GoldState.instance.finishSession();
        if (GoldState.instance == null) {
            GoldState.instance = new GoldState();
        }

        GoldState state = GoldState.instance;
        if (state.prefs == null) {
            state.prefs = new PurchasedGoldState();
        }

        // A purchase made during this visit is cleared here, and in that case no conversion
        // trigger is reported.
        if (state.prefs.purchaseMade.get().booleanValue()) {
            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }

            state = GoldState.instance;
            if (state.prefs == null) {
                state.prefs = new PurchasedGoldState();
            }

            state.prefs.purchaseMade.set(Boolean.FALSE);
        } else {

            if (!SsoSession.getInstance().goldUser.get().booleanValue() && !GoldPurchaseService.isVerifying()) {
                if (GoldState.instance == null) {
                    GoldState.instance = new GoldState();
                }

                state = GoldState.instance;
                if (state.counters == null) {
                    state.counters = new GoldTrackingState();
                }

                // Holds the trigger that setTrackingContext stored in onCreate, or "unknown".
                String currentTriggerScreen = state.counters.trigger.get();
                GoldTracker.getInstance().trackGoldConversionTrigger(this, currentTriggerScreen);
            }

        }
        Logger.tag("Gold").log("pageCount + 1");
        super.onDestroy();
    }
}
