package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradatro.android.gold.service.GoldPurchaseService;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the gold screen's fragments: a gold content area; reads showPurchaseDialog and isYearPurchase from the
 * arguments, hears the EventBus and the billing helper's purchases while started, and opens the store's purchase of the gold
 * subscription (a year or a month) when showPurchaseDialog asks for it.
 */
public abstract class GoldBaseFragment extends Fragment {
    protected boolean showPurchaseDialog;
    protected boolean isYearPurchase;

    public abstract boolean isProductDetailsView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dradatro.android.sixpack.lite.R.layout.fragment_gold, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            showPurchaseDialog = arguments.getBoolean("showPurchaseDialog");
            isYearPurchase = arguments.getBoolean("isYearPurchase");
        }
    }

    /** A purchase the billing helper reports goes to the backend for verification. */
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("newPurchase", false)) {
                context.startService(new Intent(context, GoldPurchaseService.class));
            } else if ("billing-setup".equals(intent.getAction()) && showPurchaseDialog) {
                showPurchaseDialog = false;
                purchase();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("billing-update");
        filter.addAction("billing-setup");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The store is asked once the billing helper's setup has ended; until then its setup broadcast does. */
    @Override
    public void onResume() {
        super.onResume();
        BillingHelper billing = ((DataSource) getActivity()).getData();
        if (showPurchaseDialog && (billing == null || billing.helper == null || billing.helper.setupComplete || billing.helper.disposed)) {
            showPurchaseDialog = false;
            purchase();
        }
    }

    /**
     * Buys gold through the activity's billing helper, the user's id as the purchase's payload.
     * When the store starts no purchase, the screen says so.
     */
    protected void purchase() {
        Activity activity = getActivity();
        BillingHelper billing = ((DataSource) activity).getData();
        String sku = activity.getPackageName() + (isYearPurchase ? ".gold_1year" : ".gold_1month");
        // The store is asked only once the billing service is set up (its inventory is then loaded).
        boolean started = billing != null && billing.helper != null && billing.helper.setupComplete && !billing.helper.disposed
                && billing.launchPurchaseFlow(activity, sku, String.valueOf(SsoSession.getInstance().userId.get()), true)
                && billing.helper.pendingListener != null;
        if (!started) {
            Toast.makeText(activity, com.dradatro.android.sixpack.lite.R.string.gold_purchase_not_completed, Toast.LENGTH_LONG).show();
        }
    }
}
