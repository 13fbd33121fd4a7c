/*
 * Hosts the premium screen in one content container, showing either an overview list of benefits
 * or the detail page of one benefit. The arguments decide the mode: viewType 0 shows the overview,
 * and any other value looks the benefit up in the product catalog and shows its page. If the
 * lookup yields nothing yet, the key is parked and retried when the sticky catalog event arrives.
 * Selecting a benefit in the overview replaces this fragment with a new detail-mode instance
 * (viewType 2) and records the previous screen for tracking.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldFragment extends GoldBaseFragment
        implements GoldOverviewFragment.CallbackOnBenefitSelected {

    /**
     * Display flags read from the arguments in onViewCreated and forwarded both to the detail page
     * and to detail instances created from the overview.
     */
    private boolean showMore;
    private boolean showIcon;
    private boolean useSmallInline;
    /**
     * 0 selects overview mode; 2 marks a detail view, as isProductDetailsView reports.
     */
    private int viewType;
    /**
     * Set while a requested benefit could not be found; the catalog event handler retries only
     * while it is true.
     */
    private boolean awaitingBenefit;
    private String pendingBenefit;

    /**
     * Defaults: overview mode, no benefit key, no purchase dialog, icon shown.
     */
    public static Bundle createDefaultArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showPurchaseDialog", false);
        bundle.putInt("viewType", 0);
        bundle.putString("benefit", null);
        bundle.putBoolean("showMore", false);
        bundle.putBoolean("showIcon", true);
        bundle.putBoolean("useSmallInline", false);
        return bundle;
    }

    public static GoldFragment newInstance(Bundle bundle) {
        // A null bundle becomes an empty one, so getArguments is never null later; an empty bundle
        // reads as viewType 0 with all flags false.
        if (bundle == null) {
            bundle = new Bundle();
        }

        GoldFragment goldFragment = new GoldFragment();
        goldFragment.setArguments(bundle);
        return goldFragment;
    }

    /**
     * Like the defaults but with the purchase dialog and yearly choice set; with no benefit key
     * the overview is shown.
     */
    public static Bundle createPurchaseArguments(boolean showPurchaseDialog, boolean isYearPurchase) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showPurchaseDialog", showPurchaseDialog);
        bundle.putBoolean("isYearPurchase", isYearPurchase);
        bundle.putInt("viewType", 0);
        bundle.putBoolean("showMore", false);
        bundle.putBoolean("showIcon", true);
        bundle.putBoolean("useSmallInline", false);
        return bundle;
    }

    private void showBenefit(String option) {
        Context applicationContext = getActivity();

        LicenseKeys licenseKeys   = LicenseKeys.getInstance(applicationContext);
        GoldBenefit goldBenefit = null;

        // A null result, whether the catalog is absent or findProduct yields nothing, parks the
        // key below for a later retry.
        if (licenseKeys.catalog != null) {
            goldBenefit = (licenseKeys.catalog.findProduct(option));
        }

        // Catalog not loaded yet: remember the benefit and retry on the catalog event
        if (goldBenefit == null) {
            this.awaitingBenefit = true;
            this.pendingBenefit = option;
            return;
        }

        // Clearing the pending state keeps later catalog events from showing the page again.
        this.awaitingBenefit = false;
        this.pendingBenefit = null;
        showBenefitFragment(goldBenefit);
    }

    private void showBenefitFragment(GoldBenefit goldBenefitCatalogEntry) {
        PageFragments pageFragment = PageFragments.newInstance(goldBenefitCatalogEntry.imageRes,
                goldBenefitCatalogEntry.iconRes,
                goldBenefitCatalogEntry.title,
                goldBenefitCatalogEntry.description,
                showMore,
                showPurchaseDialog,
                isYearPurchase,
                showIcon,
                useSmallInline);
        // Replaces the container content without a back-stack entry.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_gold_content, pageFragment)
                .commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Only viewType is read here; the display flags are read in onViewCreated.
        viewType = arguments.getInt("viewType", 0);
    }

    /**
     * Being sticky, a catalog posted before this subscriber registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductCatalog catalog) {
        if (awaitingBenefit) {
            showBenefit(pendingBenefit);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A restored overview child is a new object whose callback field is unset, so the callback
        // is reattached on every resume.
        Fragment findFragmentById = getFragmentManager().findFragmentById(R.id.fragment_gold_content);
        if (findFragmentById instanceof GoldOverviewFragment) {
            ((GoldOverviewFragment) findFragmentById).benefitSelectedCallback = this;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        showMore = getArguments().getBoolean("showMore");
        showIcon = getArguments().getBoolean("showIcon");
        useSmallInline = getArguments().getBoolean("useSmallInline");
        // Only on first creation; after a state restore the fragment manager already holds the
        // child.
        if (bundle == null) {
            final String benefit = getArguments().getString("benefit");
            if (viewType == 0) {
                Bundle bundle2 = new Bundle();
                // The requested key is passed on to the overview under the highlight extra.
                bundle2.putString("extraBenefitKeyHighlight", benefit);
                GoldOverviewFragment fragment = GoldOverviewFragment.newInstance(bundle2);
                fragment.benefitSelectedCallback = (GoldOverviewFragment.CallbackOnBenefitSelected) this;
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragment_gold_content, fragment).commit();
            } else {
                showBenefit(benefit);
            }
        }
    }

    @Override
    public final void onBenefitSelected(GoldBenefit benefit) {
        // The detail instance receives resourceKey (e.g. "premium_web_muchmore") as its benefit,
        // which its showBenefit then looks up with findProduct.
        String benefitKey = benefit.resourceKey;
        Bundle bundle = new Bundle();
        bundle.putString("benefit", benefitKey);
        bundle.putBoolean("showMore", showMore);
        bundle.putBoolean("showIcon", showIcon);
        bundle.putBoolean("useSmallInline", useSmallInline);
        bundle.putInt("viewType", 2);
        GoldFragment fragment = GoldFragment.newInstance(bundle);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // Only an overview-mode parent adds a back-stack entry, so back returns from a detail page
        // to the overview.
        if (viewType == 0) {
            beginTransaction.addToBackStack("benefits");
        }
        beginTransaction.replace(R.id.fragment_gold_content, fragment).commit();
        // Creates the shared tracking state and its counters if needed before recording the
        // screen.
        if (GoldState.instance == null) {
            GoldState.instance = new GoldState();
        }
        GoldState goldState = GoldState.instance;
        if (goldState.counters == null) {
            goldState.counters = new GoldTrackingState();
        }
        goldState.counters.previousScreen.set("gold_overview");
        Logger.withTag("Gold").log("Previous screen = gold_overview (from overview)");
    }

    @Override
    public final boolean isProductDetailsView() {
        // True only for detail instances such as those created by onBenefitSelected.
        return viewType == 2;
    }
}
