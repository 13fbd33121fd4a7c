/*
 * Connects to the store's billing service through an InAppBillingHelper, loads owned items and
 * prices, launches purchases, mirrors the results into IapCache and announces changes by local
 * broadcast. setup must run first: it sets ready, builds the helper, resolves and binds the
 * service, and reports an unavailable service through onConsumeFinished. onConsumeFinished queries
 * inventory on an OK result, registers a connectivity receiver and broadcasts "billing-setup".
 * queryInventory opens operationLock, and launchPurchaseFlow and handleActivityResult wait on that
 * lock for at most 100 ms, so they do nothing until it has opened. dispose closes the lock and
 * clears ready, after which every listener callback returns early.
 */
package app.core;

import com.github.fenvedex.pay.me.model.ItemType;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Passes itself to the helper as the listener for inventory queries, purchase results and the
 * service connection, so those results come back to this object.
 */
public final class BillingHelper implements ConsumeListener, InventoryListener, PurchaseListener {
    private final String[] skus;
    /**
     * Null when built through the shorter constructors; queryInventory makes no query when both
     * this array and skus are null.
     */
    private final String[] subscriptionSkus;
    /**
     * Handed to InAppBillingHelper only when debug is false; in debug, setup passes a verifier
     * instead.
     */
    private final String publicKey;
    /**
     * Also turns on the helper's debug logging; when false, the catch blocks swallow failures
     * without logging them.
     */
    private final boolean debug;
    /**
     * Closed at construction and by dispose, opened by queryInventory; handleActivityResult and
     * launchPurchaseFlow give up if it stays closed for 100 ms.
     */
    public volatile ConditionVariable operationLock;
    /**
     * Null until setup runs; launchPurchaseFlow and queryInventory use it without a null check and
     * end in their catch blocks instead.
     */
    InAppBillingHelper helper;
    private Context context;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // True at first and after a connection loss, so the next connected broadcast triggers one
        // inventory query and then clears it.
        private boolean needsRefresh = true;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                needsRefresh = true;
            } else if (needsRefresh && !helper.setupComplete) {
                queryInventory();
                needsRefresh = false;
            }
        }
    };
    /**
     * Set by setup and cleared by dispose; each listener callback and handleActivityResult return
     * at once while it is false.
     */
    public volatile boolean ready = false;
    /**
     * Only ever set to true, in the constructor, so queryInventory always attempts a query.
     */
    private boolean inventoryEnabled;
    private boolean receiverRegistered = false;

    private BillingHelper(String[] skus, String publicKey, boolean debug) {
        this(skus, null, publicKey, debug);
    }

    /**
     * The byte argument is unused; it only selects this overload, which leaves subscriptionSkus
     * null.
     */
    public BillingHelper(String[] skus, String publicKey, boolean debug, byte ignored) {
        this(skus, publicKey, debug);
    }

    public BillingHelper(String[] skus, String[] subscriptionSkus, String publicKey, boolean debug) {
        super();
        this.skus = skus;
        this.subscriptionSkus = subscriptionSkus;
        this.publicKey = publicKey;
        this.debug = debug;
        this.operationLock = new ConditionVariable(false);
        this.inventoryEnabled = true;
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // 112 is the request code launchPurchaseFlow passes to startIntentSenderForResult;
            // other request codes are ignored.
            case 112:
                // Needs setup done and the lock open within 100 ms; a failure inside the helper is
                // logged only in debug and is never rethrown.
                if (ready && operationLock.block(100)) {
                    try {
                        helper.handleActivityResult(requestCode, resultCode, intent);
                        break;
                    } catch (Exception e) {
                        if (debug) {
                            Log.e("BillingHelper", "BillingHelper::onActivityResult failed", e);
                            break;
                        }
                    }
                }
                break;
        }
    }

    public final void dispose() {
        // ready is cleared first so callbacks arriving during teardown return early, and the
        // closed lock makes later purchase and result calls time out.
        ready = false;
        operationLock.close();
        if (helper != null) {
            helper.dispose();
        }
        // Unregistering only after onConsumeFinished has registered the receiver avoids the
        // exception unregisterReceiver throws for an unknown receiver.
        if (receiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        boolean purchased = true;
        if (!ready) {
            return;
        }
        // Needs both a result and a purchase; every error path of launchPurchaseFlow passes a null
        // purchase, so those paths change neither the cache nor any broadcast.
        if ((result == null || purchase == null) ? false : true) {
            String sku = purchase.sku;
            String orderId = purchase.orderId;
            // A missing developer payload is stored and broadcast as "RunAndRun", the same string
            // onInventoryLoaded uses when a sku has no purchase.
            String payload = purchase.developerPayload != null ? purchase.developerPayload : "RunAndRun";
            String token = purchase.token;
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                purchased = false;
            }
            if (IapCache.instance == null) {
                IapCache.instance = new IapCache(context);
            }
            // The raw zone offset is in milliseconds and is turned into seconds: at UTC+2 it is
            // 7200000 / 1000 = 7200. The purchase is saved whatever its state.
            IapCache.instance.savePurchase(sku, purchase.purchaseTime, new GregorianCalendar().getTimeZone().getRawOffset() / 1000, orderId, payload, token);
            // Only the PURCHASED state is announced; purchases in other states are cached without
            // a broadcast.
            if (purchased) {
                Intent intent = new Intent("billing-update");
                intent.putExtra("newPurchase", true);
                intent.putExtra("sku", sku);
                intent.putExtra("developerPayload", payload);
                intent.putExtra("orderId", token);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void onInventoryLoaded(BillingResult result, Inventory inventory) {
        boolean resultOk = false;
        if (!ready) {
            return;
        }
        // A null result, a non-OK response or a null inventory leaves the cache untouched and
        // sends no broadcast.
        if ((result == null || result.response != ResponseCode.OK) ? false : true) {
            resultOk = true;
        }
        if (resultOk && inventory != null) {
            // Both product lists are walked together, so a sku listed in both arrays is processed
            // twice.
            ArrayList<String> allSkus = new ArrayList<>();
            if (skus != null) {
                allSkus.addAll(Arrays.asList(skus));
            }
            if (subscriptionSkus != null) {
                allSkus.addAll(Arrays.asList(subscriptionSkus));
            }
            if (IapCache.instance == null) {
                IapCache.instance = new IapCache(context);
            }
            IapCache cache = IapCache.instance;
            boolean pricesChanged = false;
            for (String sku : allSkus) {
                Purchase purchase = inventory.purchases.get(sku);
                boolean purchased = purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED;
                // Read before any write below, so the comparison at the end of the loop sees the
                // state cached before this query.
                boolean wasPurchased = cache.isPurchased(sku);
                String orderId = purchase != null ? purchase.orderId : null;
                String payload = purchase != null ? purchase.developerPayload : "RunAndRun";
                String token = purchase != null ? purchase.token : null;
                SkuDetails skuDetails = inventory.skus.get(sku);
                // pricesChanged turns true whenever an unpurchased sku has details, whether or not
                // its price differs from the cached one.
                if (skuDetails != null) {
                    cache.savePrice(sku, skuDetails.price, skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros);
                    if (!purchased) {
                        pricesChanged = true;
                    }
                }
                // A purchase with an order id is saved again; a sku with no order id but a cached
                // token is cleared, so a purchase missing from the inventory leaves the cache.
                if (orderId != null) {
                    cache.savePurchase(sku, purchase.purchaseTime, new GregorianCalendar().getTimeZone().getRawOffset() / 1000, orderId, payload, token);
                } else if (cache.getPurchasedToken(sku) != null) {
                    cache.clear(sku);
                }
                // Example: a sku cached as purchased but absent from the inventory gives
                // wasPurchased true and purchased false, so a billing-update with updatePurchase
                // false is sent; an unchanged state sends nothing.
                if (wasPurchased != purchased) {
                    Intent intent = new Intent("billing-update");
                    intent.putExtra("updatePurchase", purchased);
                    intent.putExtra("sku", sku);
                    intent.putExtra("developerPayload", payload);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
            // One billing-prices broadcast for the whole query, sent after every sku has been
            // cached.
            if (pricesChanged) {
                Intent pricesIntent = new Intent("billing-prices");
                LocalBroadcastManager.getInstance(context).sendBroadcast(pricesIntent);
            }
        }
    }

    public final boolean launchPurchaseFlow(Activity activity, String sku, String payload, boolean sub) {
        // If queryInventory has not opened the lock within 100 ms, returns false without
        // contacting the store.
        if (operationLock.block(100)) {
            try {
                ItemType itemType = sub ? ItemType.SUBS : ItemType.INAPP;
                InAppBillingHelper inAppBillingHelper = helper;
                // This exception, like any other thrown in the try block, is caught below and
                // becomes a false return.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("Empty sku");
                } else if (itemType == null) {
                    throw new IllegalArgumentException("Empty itemType");
                } else {
                    // A disposed helper, for example after setup found no billing service, is
                    // reported as IABHELPER_DISPOSED, and the method returns false.
                    if (inAppBillingHelper.disposed) {
                        onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_DISPOSED), (Purchase) null);
                    } else {
                        inAppBillingHelper.ensureNotDisposed("launchPurchaseFlow");
                        inAppBillingHelper.ensureSetupDone("launchPurchaseFlow");
                        // The bound service must support the item type; otherwise the async flag
                        // is released and the matching unavailable code is reported.
                        if ((itemType == ItemType.SUBS && !inAppBillingHelper.subscriptionsSupported) || (itemType == ItemType.INAPP && !inAppBillingHelper.inAppSupported)) {
                            inAppBillingHelper.flagEndAsync();
                            onPurchaseFinished(new BillingResult(itemType == ItemType.INAPP ? ResponseCode.BILLING_UNAVAILABLE : ResponseCode.IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE), (Purchase) null);
                        } else {
                            try {
                                String constructingMessage = "Constructing buy intent for " + sku + ", item type: " + itemType;
                                if (inAppBillingHelper.debugLog) {
                                    Log.d(inAppBillingHelper.logTag, constructingMessage);
                                }
                                Bundle buyIntent = inAppBillingHelper.billingService.getBuyIntent(3, inAppBillingHelper.packageName, sku, itemType.toString(), payload);
                                int responseCode = inAppBillingHelper.getResponseCodeFromBundle(buyIntent);
                                // A non-OK response from getBuyIntent ends the flow before any
                                // purchase screen is launched.
                                if (responseCode != ResponseCode.OK.code) {
                                    Log.e(inAppBillingHelper.logTag, "In-app billing error: ".concat(String.valueOf("Unable to buy item, Error response: " + ResponseCode.getMessage(responseCode))), (Throwable) null);
                                    inAppBillingHelper.flagEndAsync();
                                    onPurchaseFinished(new BillingResult(responseCode, "Unable to buy item"), (Purchase) null);
                                } else {
                                    PendingIntent pendingIntent = (PendingIntent) buyIntent.getParcelable("BUY_INTENT");
                                    if (pendingIntent == null) {
                                        throw new IntentSender.SendIntentException("No pending intent");
                                    }
                                    String launchingMessage = "Launching buy intent for " + sku + ". Request code: ".concat(String.valueOf(112));
                                    if (inAppBillingHelper.debugLog) {
                                        Log.d(inAppBillingHelper.logTag, launchingMessage);
                                    }
                                    // The ForwardingListener, holding request code 112 and this
                                    // object, is installed before launching so it is in place when
                                    // handleActivityResult passes the result on.
                                    inAppBillingHelper.pendingListener = new ForwardingListener(112, itemType, this);
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 112, new Intent(), 0, 0, 0);
                                }
                            } catch (IntentSender.SendIntentException sendException) {
                                String sendMessage = "SendIntentException while launching purchase flow for sku ".concat(String.valueOf(sku));
                                Log.e(inAppBillingHelper.logTag, "In-app billing error: ".concat(String.valueOf(sendMessage)), sendException);
                                inAppBillingHelper.flagEndAsync();
                                onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_SEND_INTENT_FAILED), (Purchase) null);
                            } catch (RemoteException remoteException) {
                                String remoteMessage = "RemoteException while launching purchase flow for sku ".concat(String.valueOf(sku));
                                Log.e(inAppBillingHelper.logTag, "In-app billing error: ".concat(String.valueOf(remoteMessage)), remoteException);
                                inAppBillingHelper.flagEndAsync();
                                onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_REMOTE_EXCEPTION), (Purchase) null);
                            }
                        }
                    }
                    // Reached after a launch or a reported error; here false means the helper has
                    // been disposed.
                    return helper.disposed ? false : true;
                }
            } catch (Exception e) {
                if (debug) {
                    Logger.forTag("BillingHelper").error(e, "purchase");
                }
            }
        }
        return false;
    }

    public final void queryInventory() {
        // Opening the lock here is what lets purchases and activity results go ahead, so
        // queryInventory must have run, from onConsumeFinished or a reconnect, before
        // launchPurchaseFlow.
        operationLock.open();
        if (inventoryEnabled) {
            try {
                // Passes null for whichever list is absent.
                if (skus != null && subscriptionSkus != null) {
                    helper.queryInventoryAsync(Arrays.asList(skus), Arrays.asList(subscriptionSkus), this);
                } else if (skus != null) {
                    helper.queryInventoryAsync(Arrays.asList(skus), null, this);
                } else if (subscriptionSkus != null) {
                    helper.queryInventoryAsync(null, Arrays.asList(subscriptionSkus), this);
                }
            } catch (Exception e) {
                if (debug) {
                    Log.e("BillingHelper", "BillingHelper::queryInventoryAsync failed", e);
                }
            }
        }
    }

    @Override
    public final void onConsumeFinished(BillingResult result) {
        if (!ready) {
            return;
        }
        // An OK result loads inventory and opens the lock; any other result, such as the
        // BILLING_UNAVAILABLE that setup sends when no service resolves, disposes the helper.
        if (result.response == ResponseCode.OK) {
            queryInventory();
        } else if (helper != null) {
            helper.dispose();
        }
        // Registered on every outcome, so after this call reconnects reach queryInventory through
        // the receiver.
        context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        receiverRegistered = true;
        // a purchase that waited for the store can be asked now
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("billing-setup"));
    }

    public final void setup(Context context) {
        // The application context is kept for the receiver and broadcasts, while the helper below
        // is built with the context passed in.
        this.context = context.getApplicationContext();
        // ready is set before the service lookup because setup may call onConsumeFinished
        // directly, and that method returns early while ready is false.
        ready = true;
        if (debug) {
            // In debug builds the verifier returns true for any signed data and signature.
            helper = new InAppBillingHelper(context, new SignatureVerifier() {
                @Override
                public final boolean verify(String signedData, String signature) {
                    return true;
                }
            });
        } else {
            helper = new InAppBillingHelper(context, publicKey);
        }
        InAppBillingHelper inAppBillingHelper = helper;
        boolean debugEnabled = debug;
        if (inAppBillingHelper.disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
        inAppBillingHelper.debugLog = debugEnabled;
        InAppBillingHelper inAppBillingHelper2 = helper;
        if (inAppBillingHelper2.disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        } else if (inAppBillingHelper2.setupStarted) {
            throw new IllegalStateException("IAB helper is already set up.");
        } else {
            if (inAppBillingHelper2.debugLog) {
                Log.d(inAppBillingHelper2.logTag, "Starting in-app billing setup.");
            }
            // Points the shared service intent at the store package, so only that package's
            // billing service is resolved and bound.
            InAppBillingHelper.SERVICE_INTENT.setPackage("com.android.vending");
            List<ResolveInfo> services = null;
            if (inAppBillingHelper2.context != null) {
                PackageManager packageManager = inAppBillingHelper2.context.getPackageManager();
                if (packageManager != null) {
                    services = packageManager.queryIntentServices(InAppBillingHelper.SERVICE_INTENT, 0);
                }
            }
            // With no matching service the helper is marked started and disposed, and the
            // unavailable result goes straight to onConsumeFinished.
            if (services == null || services.isEmpty()) {
                inAppBillingHelper2.setupStarted = true;
                inAppBillingHelper2.disposed = true;
                onConsumeFinished(new BillingResult(ResponseCode.BILLING_UNAVAILABLE));
                return;
            }
            inAppBillingHelper2.serviceConnection = inAppBillingHelper2.new BillingServiceConnection(this);
            // Flag 1 is Context.BIND_AUTO_CREATE. If binding fails the helper is only marked
            // disposed; no result reaches onConsumeFinished here, so the receiver is not
            // registered and the lock stays closed.
            if (!inAppBillingHelper2.context.bindService(InAppBillingHelper.SERVICE_INTENT, inAppBillingHelper2.serviceConnection, 1)) {
                Log.w(inAppBillingHelper2.logTag, "In-app billing warning: ".concat(String.valueOf("Could not bind to service")));
                inAppBillingHelper2.setupStarted = true;
                inAppBillingHelper2.disposed = true;
            }
        }
    }
}
