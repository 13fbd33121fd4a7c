/*
 * Persists each product's purchased flag and price text in the default shared preferences, behind
 * one lazily created instance; each write is committed synchronously.
 */
package com.dradatro.android.sixpack.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BillingStore {
	/**
	 * Keys are prefix plus product id: product "pro" keeps its flag under "iap.pro" and its price
	 * under "iap.price.pro".
	 */
	private static final String PREFIX_STATE = "iap.";
	private static final String PREFIX_PRICE = PREFIX_STATE + "price.";

	private volatile SharedPreferences sharedPrefs;

	private static BillingStore instance;

	public static BillingStore getInstance(Context context) {
		if (instance == null) {
			instance = new BillingStore(context);
		}
		return instance;
	}

	public BillingStore(Context context) {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public synchronized void setProductIsPurchased(String productId, boolean purchased) {
		if (productId != null) {
			sharedPrefs.edit().putBoolean(PREFIX_STATE + productId, purchased).commit();
		}
	}

	public synchronized boolean isProductPurchased(String productId) {
		// A null id or a product never written reads as not purchased.
		return productId != null ? sharedPrefs.getBoolean(PREFIX_STATE + productId, false) : false;
	}
	
	public synchronized void setProductPriceInfo(String productId, String priceInfo ){
		if (productId != null) {
			sharedPrefs.edit().putString(PREFIX_PRICE + productId, priceInfo).commit();
		}
	}
	
	public synchronized String getProductPriceInfo(String productId){
		return productId != null ? sharedPrefs.getString(PREFIX_PRICE + productId, null) : null;
	}
}
