/*
 * Shows a banner in the view's ad_space container and starts the upgrade purchase through the
 * hosting activity. initAd must run before startAdLoading, because it finds the container and,
 * through updateAd, builds the AdLocationLoader that loading uses. The banner is hidden when the
 * no-ads feature is unlocked or a full version is reported. The manager is destroyed again with
 * the view. A receiver, registered in onActivityCreated and unregistered in onDestroy, turns
 * "billing-update" intents into a pro flag for setFullVersion, which switches the container and
 * informs VideoHelper.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

/**
 * Base fragment that shows ads and handles in-app purchases.
 */
public class AdSupportFragment extends BaseFragment implements BooleanCondition {

  /**
   * Tag for the ad-visibility messages; the catch blocks log under "sixpack" instead.
   */
  private static final String TAG = "SixpackFragment";

  /**
   * Set by initAd and null before that; each method that reads it checks for null first.
   */
  private View adSpace;
  /**
   * Replaced in updateAd only after the previous instance is destroyed; null until updateAd takes
   * the visible-ad branch.
   */
  protected BannerAdManager adManager;
  private String adUnitId;
  protected boolean viewed;

  public BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Starts from the stored pro flag, so an update carrying neither extra reapplies the current
      // state; newPurchase wins when both extras are present.
      boolean isFullversion = isPro();
      if (intent.getExtras().containsKey("newPurchase")) {
        isFullversion = intent.getExtras().getBoolean("newPurchase");
      } else if (intent.getExtras().containsKey("updatePurchase")) {
        isFullversion = intent.getExtras().getBoolean("updatePurchase");
      }
      setFullVersion(isFullversion);
    }
  };

  /**
   * Default result is that back is not consumed; check() reports this value, so subclasses
   * override it to intercept back.
   */
  public boolean onBackPressed() {
    return false;
  }

  /** The drawer screen asks its fragment this on back: true when the fragment handled it. */
  @Override
  public boolean check() {
    return onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Opts the fragment into options-menu callbacks.
    setHasOptionsMenu(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Registered with the in-process broadcast manager and removed in onDestroy rather than
    // onDestroyView, so billing updates still arrive while the view is recreated.
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(billingUpdateReceiver, new IntentFilter("billing-update"));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The manager is tied to this view's container, so it is released with the view; updateAd
    // builds a new one for the next view.
    if (adManager != null) {
      adManager.onDestroy();
    }
  }

  @Override
  public void onDestroy() {
    // Unregisters before super.onDestroy, pairing with the registration in onActivityCreated.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(billingUpdateReceiver);
    super.onDestroy();
  }

  /**
   * Acts only when both v and the container exist; with the no-ads feature unlocked it hides the
   * container instead of loading. Any Throwable is logged, not rethrown, so an ad failure cannot
   * break the caller's view setup.
   */
  protected void startAdLoading(View v) {
    try {
      if (v != null && adSpace != null) {
        if (((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance())
            .isNoAdsFeatureUnlocked()) {
          adSpace.setVisibility(View.GONE);
        } else {
          Logger.withTag(TAG).info("startAdLoading");
          adManager.loadAd();
        }
      }
    } catch (Throwable e) {
      Logger.withTag("sixpack").error(e, "startAdLoading");
    }
  }

  /**
   * Resets the views once a session has been completed.
   *
   * @param e the event
   */
  protected void onSessionCompleted(DefaultConfigHolder e) {
    Logger.withTag("sixpack").info("reset view fragment");
    reset();
  }

  /**
   * Empty hook invoked by onSessionCompleted.
   */
  protected void reset() {
  }

  /**
   * Finds the container inside v and stores the unit id for updateAd; any Throwable, such as one
   * from a null v, is logged and swallowed.
   */
  protected void initAd(View v, String adUnitId) {
    try {
      adSpace = v.findViewById(com.dradatro.android.sixpack.lite.R.id.ad_space);
      this.adUnitId = adUnitId;
      updateAd();
    } catch (Throwable e) {
      Logger.withTag("sixpack").error(e, "initAd");
    }
  }

  /**
   * Without a container nothing happens. A missing unit id is only logged, and the loader is still
   * built with it. The container is cast to ViewGroup, so it must be one.
   */
  public void updateAd() {
    if (adSpace == null) {
      Logger.withTag(TAG).info("No Ad Space found");
      return;
    }

    if (adUnitId == null) {
      Logger.withTag(TAG).info("No AdUnitId available!");
    }
    if (adManager != null) {
      adManager.onDestroy();
    }

    if (((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance())
        .isNoAdsFeatureUnlocked()) {
      Logger.withTag(TAG).info("Hiding AD Container, because no-ads-feature");
      adSpace.setVisibility(View.GONE);
    } else {
      Logger.withTag(TAG).info("Showing AD Container");
      adSpace.setVisibility(View.VISIBLE);
      adManager = new AdLocationLoader((ViewGroup) adSpace, getActivity(),
          new AdLocationLoader.AdConfig(adUnitId));
    }
  }

  public boolean onUpPressed() {
    return false;
  }

  /**
   * Final, so every subclass reads the same configuration-wide pro flag.
   */
  public final boolean isPro() {
    return ThreeDAppsConfiguration.getInstance().isPro();
  }

  @Override
  protected boolean shouldEvaluateRules() {
    return false;
  }

  /**
   * Hides the container for the full version and shows it otherwise; VideoHelper gets the flag
   * even when no container was found.
   */
  public void setFullVersion(boolean isFullVersion) {
    if (adSpace != null) {
      adSpace.setVisibility(isFullVersion ? View.GONE : View.VISIBLE);
    }

    VideoHelper.setPro(getActivity(), isFullVersion);
  }

  /**
   * Does nothing when detached, when the activity is finishing, or when the activity is neither
   * IntentFactory nor BaseActivity4; both branches request the same upgrade product id.
   */
  public final void launchPurchase() {
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing()) {
      if (activity instanceof IntentFactory) {
        IntentFactory purchaseActivity = (IntentFactory) activity;
        // A null billingHelper ends the call silently, without the toast.
        if (purchaseActivity.billingHelper != null) {
          BillingHelper helper = purchaseActivity.billingHelper;
          // waits briefly for the billing setup before starting the purchase
          if (helper.operationLock.block(100L) && helper.ready) {
            // Launches only when the wait returned true and the helper is ready; the return skips
            // the toast.
            purchaseActivity.billingHelper.launchPurchaseFlow(purchaseActivity,
                "com.dradatro.android.sixpack.lite.upgrade", "RunAndRun", false);
            return;
          }
          // Billing was not ready in time: a long toast with the app name is shown and no purchase
          // starts.
          Toast.makeText(purchaseActivity,
              purchaseActivity.getString(
                  com.dradatro.android.sixpack.lite.R.string.common_google_play_services_install_text,
                  ThreeDAppsConfiguration.getInstance().getAppname(purchaseActivity)),
              Toast.LENGTH_LONG).show();
        }
      } else if (activity instanceof BaseActivity4) {
        ((BaseActivity4) activity).startPurchase("com.dradatro.android.sixpack.lite.upgrade");
      }
    }

  }
}
