/*
 * Talks to Google Play's billing service through the IInAppBillingService binder. A
 * BillingServiceConnection stores the bound service and sets the support flags. After that,
 * queryInventoryAsync pages through owned items and product details on a worker thread, and
 * handleActivityResult turns the purchase screen's answer into a Purchase. Every purchase string
 * must pass the SignatureVerifier before it becomes a Purchase. The flags setupComplete and
 * disposed gate queries: they throw before setup finishes and after dispose, and results posted
 * after dispose are dropped.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.github.fenvedex.pay.me.model.ItemType;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over Google Play's billing service (API version 3): setup, purchases and the
 * inventory. Every purchase must carry a signature that the verifier accepts.
 */
public final class InAppBillingHelper {
    /**
     * The action that names Google Play's billing service when binding to it.
     */
    public static final Intent SERVICE_INTENT = new Intent("com.android.vending.billing.InAppBillingService.BIND");

    /**
     * setupStarted is set once the binder arrives. setupComplete is set only after both support
     * checks have answered, and it is the flag ensureSetupDone tests.
     */
    boolean setupStarted;
    boolean setupComplete;
    /**
     * Only dispose sets this, and nothing clears it, so a disposed helper stays unusable.
     */
    boolean disposed;
    /**
     * Both are filled during setup. inAppSupported decides the setup result;
     * subscriptionsSupported decides whether queryInventoryAsync also reads subscriptions.
     */
    boolean subscriptionsSupported;
    boolean inAppSupported;
    boolean debugLog;
    String logTag = "IabHelper";
    final String packageName;
    final Context context;
    /**
     * Null until the connection arrives, and again after the service disconnects or the helper is
     * disposed.
     */
    IInAppBillingService billingService;
    /**
     * The listener of the purchase awaiting its screen's result. handleActivityResult takes it and
     * clears it, so a second result is ignored.
     */
    PurchaseListener pendingListener;
    ServiceConnection serviceConnection;
    private final SignatureVerifier verifier;

    /** Verifies purchases against the app's base64 encoded public key. */
    public InAppBillingHelper(Context context, final String publicKey) {
        // Wraps the key in a verifier that calls verifySignature for each purchase. The key stays
        // base64 text and is decoded again on every check.
        this(context, new SignatureVerifier() {
            @Override
            public boolean verify(String signedData, String signature) {
                return verifySignature(publicKey, signedData, signature);
            }
        });
    }

    public InAppBillingHelper(Context context, SignatureVerifier verifier) {
        // Keeps the application context rather than the given one. The package name sent with
        // every billing call comes from it.
        this.context = context.getApplicationContext();
        this.packageName = this.context.getPackageName();
        this.verifier = verifier;
    }

    static boolean verifySignature(String publicKey, String signedData, String signature) {
        // An empty key, empty data or empty signature fails the check instead of throwing.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is an X.509 encoded RSA public key in base64, and the signature is base64
            // too. The data is checked with SHA1withRSA over its bytes in the platform's default
            // charset.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Malformed base64, a bad key or any other failure counts as not verified.
            return false;
        }
    }

    /** Binds the billing service; the listener hears whether billing can be used. */
    final class BillingServiceConnection implements ServiceConnection {
        private final ConsumeListener listener;

        BillingServiceConnection(ConsumeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A connection that arrives after dispose is not used: no flags are set and the
            // listener is not told.
            if (disposed) {
                return;
            }
            billingService = IInAppBillingService.Stub.asInterface(service);
            setupStarted = true;
            try {
                // Both checks ask for API version 3, and only an OK answer counts as support. For
                // example, OK for INAPP and an error for SUBS gives a successful setup, but
                // inventory queries then skip subscriptions.
                inAppSupported = billingService.isBillingSupported(3, packageName, ItemType.INAPP.toString()) == ResponseCode.OK.code;
                subscriptionsSupported = billingService.isBillingSupported(3, packageName, ItemType.SUBS.toString()) == ResponseCode.OK.code;
                setupComplete = true;
                // Setup reports OK only when in-app billing is supported; support for
                // subscriptions alone does not make it succeed.
                listener.onConsumeFinished(new BillingResult(inAppSupported ? ResponseCode.OK : ResponseCode.BILLING_UNAVAILABLE));
            } catch (RemoteException e) {
                // If a support check throws, setupComplete stays false, so later queries throw
                // IllegalStateException.
                listener.onConsumeFinished(new BillingResult(ResponseCode.IABHELPER_REMOTE_EXCEPTION));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is dropped. The support flags and setupComplete keep their values.
            billingService = null;
        }
    }

    /** The result of the purchase screen (request code 112), for the pending purchase. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is read and then cleared, so the result is delivered at most once.
        PurchaseListener listener = pendingListener;
        if (listener == null) {
            return;
        }
        pendingListener = null;
        flagEndAsync();
        // Only a ForwardingListener carries an item type. Any other listener makes the purchase an
        // in-app item.
        ItemType itemType = listener instanceof ForwardingListener ? ((ForwardingListener) listener).itemType : ItemType.INAPP;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_BAD_RESPONSE), null);
            return;
        }
        // With no extras, an empty bundle is read, and its missing RESPONSE_CODE counts as OK.
        int responseCode = getResponseCodeFromBundle(data.getExtras() != null ? data.getExtras() : new Bundle());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // A canceled screen is reported as IABHELPER_USER_CANCELLED, whatever the service said.
        // Any other failure passes on the bundle's response code.
        if (resultCode != Activity.RESULT_OK || responseCode != ResponseCode.OK.code) {
            listener.onPurchaseFinished(new BillingResult(resultCode == Activity.RESULT_CANCELED ? ResponseCode.IABHELPER_USER_CANCELLED.code : responseCode, "Purchase not completed"), null);
            return;
        }
        // The signature is checked before the JSON is parsed, so unverified data never becomes a
        // Purchase.
        if (!verifier.verify(purchaseData, signature)) {
            listener.onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_VERIFICATION_FAILED), null);
            return;
        }
        try {
            listener.onPurchaseFinished(new BillingResult(ResponseCode.OK), new Purchase(itemType, purchaseData, signature));
        } catch (JSONException e) {
            // Purchase data that is not valid JSON is reported as a bad response.
            listener.onPurchaseFinished(new BillingResult(ResponseCode.IABHELPER_BAD_RESPONSE), null);
        }
    }

    public void dispose() {
        // The service is unbound only while both the connection and the binder exist. The state is
        // reset in any case, so later queries throw in ensureNotDisposed.
        if (serviceConnection != null && billingService != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        setupComplete = false;
        billingService = null;
        serviceConnection = null;
        pendingListener = null;
    }

    /** Reads the purchases, and the details of the given products, off the main thread. */
    public void queryInventoryAsync(final List<String> skus, final List<String> subscriptionSkus, final InventoryListener listener) {
        // Both checks throw on the calling thread, before any thread is started.
        ensureNotDisposed("queryInventory");
        ensureSetupDone("queryInventory");
        // The worker thread posts its result through this handler, so the listener runs on the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    // In-app purchases are read first, then their details if that succeeded and
                    // skus is non-null. Subscriptions follow the same rule, but only when they are
                    // supported. The first non-OK code stops the chain and becomes the result; for
                    // example, a failure reading in-app purchases skips every subscription query.
                    int response = queryPurchases(inventory, ItemType.INAPP);
                    if (response == ResponseCode.OK.code && skus != null) {
                        response = querySkuDetails(inventory, ItemType.INAPP, skus);
                    }
                    if (response == ResponseCode.OK.code && subscriptionsSupported) {
                        response = queryPurchases(inventory, ItemType.SUBS);
                        if (response == ResponseCode.OK.code && subscriptionSkus != null) {
                            response = querySkuDetails(inventory, ItemType.SUBS, subscriptionSkus);
                        }
                    }
                    result = new BillingResult(response, "Inventory");
                } catch (RemoteException e) {
                    // A remote or JSON failure replaces the result code, but the inventory filled
                    // so far is still delivered.
                    result = new BillingResult(ResponseCode.IABHELPER_REMOTE_EXCEPTION);
                } catch (JSONException e) {
                    result = new BillingResult(ResponseCode.IABHELPER_BAD_RESPONSE);
                }
                final BillingResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the helper was disposed while the thread ran, the listener is not
                        // called.
                        if (!disposed) {
                            listener.onInventoryLoaded(finalResult, inventory);
                        }
                    }
                });
            }
        }).start();
    }

    private int queryPurchases(Inventory inventory, ItemType itemType) throws RemoteException, JSONException {
        String continuationToken = null;
        // Pages through owned items. Each answer may carry INAPP_CONTINUATION_TOKEN, which is sent
        // with the next request until it comes back empty or missing.
        do {
            Bundle owned = billingService.getPurchases(3, packageName, itemType.toString(), continuationToken);
            int response = getResponseCodeFromBundle(owned);
            if (response != ResponseCode.OK.code) {
                return response;
            }
            ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; purchaseData != null && i < purchaseData.size(); i++) {
                // Items whose signature fails are skipped, and they are logged only when debugLog
                // is on. Accepted items are keyed by sku, so a later item with the same sku
                // replaces an earlier one.
                if (verifier.verify(purchaseData.get(i), signatures.get(i))) {
                    Purchase purchase = new Purchase(itemType, purchaseData.get(i), signatures.get(i));
                    inventory.purchases.put(purchase.sku, purchase);
                } else if (debugLog) {
                    Log.w(logTag, "Purchase signature verification failed, not adding item.");
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return ResponseCode.OK.code;
    }

    private int querySkuDetails(Inventory inventory, ItemType itemType, List<String> skus) throws RemoteException, JSONException {
        Bundle query = new Bundle();
        // The product ids are sent under ITEM_ID_LIST, copied into the ArrayList type that the
        // Bundle takes.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = billingService.getSkuDetails(3, packageName, itemType.toString(), query);
        int response = getResponseCodeFromBundle(details);
        if (response != ResponseCode.OK.code) {
            return response;
        }
        ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
        for (int i = 0; list != null && i < list.size(); i++) {
            SkuDetails skuDetails = new SkuDetails(list.get(i));
            // Details are keyed by productId, so for a repeated id the last entry wins.
            inventory.skus.put(skuDetails.productId, skuDetails);
        }
        return ResponseCode.OK.code;
    }

    void ensureNotDisposed(String operation) {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used for " + operation);
        }
    }

    void ensureSetupDone(String operation) {
        if (!setupComplete) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /** Marks the running purchase or query as ended. */
    void flagEndAsync() {
        // It only logs, and only with debugLog set; no state changes.
        if (debugLog) {
            Log.d(logTag, "Ending async operation");
        }
    }

    /** The RESPONSE_CODE of a billing answer; a missing code means OK. */
    int getResponseCodeFromBundle(Bundle bundle) {
        // RESPONSE_CODE may arrive as an Integer or a Long; a Long is narrowed to int.
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return ResponseCode.OK.code;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        // Any other type throws a RuntimeException. The inventory thread catches only remote and
        // JSON failures.
        throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
    }
}
