/*
 * Drives in-app purchases for a fixed set of skus and mirrors their purchased state into
 * BillingStore. onCreate builds the IabHelper and starts setup. On success, onIabSetupFinished
 * queries inventory, and onQueryInventoryFinished stores each sku's flag and price, broadcasting
 * INTENT_ACTION_UPDATE locally when a flag changes. A purchase result reaches
 * onIabPurchaseFinished only if the activity forwards it through onActivityResult.
 */
package com.dradatro.android.sixpack.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.github.fenvedex.pay.me.IabHelper;
import com.github.fenvedex.pay.me.IabResult;
import com.github.fenvedex.pay.me.listener.OnIabPurchaseFinishedListener;
import com.github.fenvedex.pay.me.listener.OnIabSetupFinishedListener;
import com.github.fenvedex.pay.me.listener.QueryInventoryFinishedListener;
import com.github.fenvedex.pay.me.model.Inventory;
import com.github.fenvedex.pay.me.model.ItemType;
import com.github.fenvedex.pay.me.model.Purchase;
import com.github.fenvedex.pay.me.model.SkuDetails;
import com.dradatro.android.common.ApplicationStatus;
import app.core.Logger;
import com.dradatro.android.sixpack.sync.PurchaseSyncHelper;

import java.util.Arrays;

public class BillingHelper implements OnIabPurchaseFinishedListener, OnIabSetupFinishedListener, QueryInventoryFinishedListener {

	/**
	 * Boolean extra on broadcasts from an inventory query, holding a sku's new purchased state
	 * after it differed from the stored one.
	 */
	public static final String INTENT_EXTRA_UPDATE_PURCHASE = "updatePurchase";

	public static final String INTENT_EXTRA_NEW_PURCHASE = "newPurchase";

	public static final String INTENT_ACTION_UPDATE = "billing-update";

	/**
	 * Request code for the purchase flow; onActivityResult ignores results with any other code.
	 */
	private static final int REQUEST_CODE_PURCHASE = 112;

	/**
	 * Attached to every purchase launched here; onIabPurchaseFinished drops purchases whose
	 * payload differs.
	 */
	private static final String DEVELOPER_PAYLOAD = "RunAndRun";

	private static final String TAG = "BillingHelper";

	private IabHelper iabHelper;

	private boolean isSetupFinished = false;

	/**
	 * True only after setup reported success; purchase and onActivityResult do nothing while it is
	 * false.
	 */
	private boolean isEnabled = false;

	/**
	 * Cleared in onDestroy; each listener callback checks it first, so late results change
	 * nothing.
	 */
	private volatile boolean isAlive = false; 

	private final String[] productSkus;
	
	private Context context;

	/**
	 * @param productSkus	list of product skus that should be loaded when the helper is ready
	 */
	public BillingHelper(String[] productSkus) {
		this.productSkus = productSkus;
	}

	/**
	 * Returns true only when the flow was launched; false before setup finishes, after a failed
	 * setup, or if launching throws.
	 */
	public boolean purchase(Activity activity, final String sku) {
		boolean result = false;
		if (isSetupFinished && isEnabled) {
			try {
				iabHelper.launchPurchaseFlow(activity, sku, ItemType.INAPP, REQUEST_CODE_PURCHASE, this, DEVELOPER_PAYLOAD);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}

	public void onCreate(Context context) {
		
		// The application context is kept for the later callbacks that write BillingStore and send
		// broadcasts.
		this.context = context.getApplicationContext();

		String licencingKey = ApplicationStatus.getInstance().getAppConfig().getLicensingKey();

		// initialize iabHelper
		iabHelper = new IabHelper(context, licencingKey);
		iabHelper.enableDebugLogging(false);
		// Set before startSetup so the setup callback passes its isAlive check.
		isAlive = true;

		// start setup
		iabHelper.startSetup(this);
	}

	public void onDestroy() {
		isAlive = false;
		if (iabHelper != null) {
			iabHelper.dispose();
		}
	}

	/**
	 * Call from the hosting activity's onActivityResult; a matching result is handed on and ends
	 * in onIabPurchaseFinished.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		if(isAlive && requestCode == REQUEST_CODE_PURCHASE && iabHelper != null && isEnabled){
			try {
				iabHelper.handleActivityResult(requestCode, resultCode, data);
    		}catch (Exception e) {
    			Logger.error(TAG, "BillingHelper::onActivityResult failed", e);
    		}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.github.fenvedex.pay.me.listener.OnIabSetupFinishedListener#onIabSetupFinished(com.github.fenvedex.pay.me.IabResult)
	 */
	/*
	 * Called after IABHelper.startSetup(), startSetup will call this by itself to notify about its results.
	 */
	@Override
	public void onIabSetupFinished(IabResult result) {
		if (isAlive) {
			isSetupFinished = true;
			// Setup counts as finished even on failure, but a null or failed result keeps billing
			// disabled.
			isEnabled = result != null && result.isSuccess();
			if (isEnabled) {
				try{
					iabHelper.queryInventoryAsync(true,Arrays.asList(productSkus), null, this);
				}catch (Exception e) {
					Logger.error(TAG, "BillingHelper::queryInventoryAsync failed", e);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.github.fenvedex.pay.me.listener.OnIabPurchaseFinishedListener#onIabPurchaseFinished(com.github.fenvedex.pay.me.IabResult, com.github.fenvedex.pay.me.model.Purchase)
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if (isAlive) {
			if(result == null || info == null || !info.getDeveloperPayload().equals(DEVELOPER_PAYLOAD)){
				return;
			}
			String productSku = info.getSku();
			boolean purchased = info.getState() == Purchase.State.PURCHASED;
			if (purchased){
				PurchaseSyncHelper.getInstance().sync(context, null);
			}
			// Stored whatever the state, so any state other than PURCHASED records the sku as not
			// purchased.
			BillingStore.getInstance(context).setProductIsPurchased(productSku, purchased);
			if (purchased) {
				Intent intent = new Intent(INTENT_ACTION_UPDATE);
				intent.putExtra(INTENT_EXTRA_NEW_PURCHASE, true);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				ApplicationStatus.getInstance().getAppConfig().notifySessionChanged(context);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.github.fenvedex.pay.me.listener.QueryInventoryFinishedListener#onQueryInventoryFinished(com.github.fenvedex.pay.me.IabResult, com.github.fenvedex.pay.me.model.Inventory)
	 */
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (isAlive) {
			if (result != null && result.isSuccess() && inventory != null) {
				// The fresh state replaces the stored one per sku; for example, stored true with
				// no purchase in the inventory stores false and broadcasts the update extra as
				// false, while equal states send nothing.
				for (String productSku : productSkus) {
					Purchase info = inventory.getPurchase(productSku);
					boolean purchased = info != null && info.getState() == Purchase.State.PURCHASED;
					boolean wasPurchased = BillingStore.getInstance(context).isProductPurchased(productSku);
					BillingStore.getInstance(context).setProductIsPurchased(productSku, purchased);
					if (wasPurchased != purchased) {
						Intent intent = new Intent(INTENT_ACTION_UPDATE);
						intent.putExtra(INTENT_EXTRA_UPDATE_PURCHASE, purchased);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						ApplicationStatus.getInstance().getAppConfig().notifySessionChanged(context);
					}
					// Price text is stored only for skus not yet purchased.
					if(!purchased){
						SkuDetails skuD =inventory.getSkuDetails(productSku);
						if(skuD == null){
							return;
						}
						BillingStore.getInstance(context).setProductPriceInfo(productSku,skuD.getPrice() );
					}
				}
			}
		}
	}

	public boolean isEnabled() {
		return isEnabled && isAlive;
	}
}
