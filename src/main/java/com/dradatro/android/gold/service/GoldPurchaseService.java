/*
 * Verifies gold purchases with the server on an IntentService worker. onHandleIntent sets the
 * static verifying flag and walks the SKUs from LicenseKeys, stopping at the first one with a
 * stored token, no saved verification, a non-empty currency and a purchase user id matching the
 * session. For that SKU it builds a GoldPurchaseRequest and sends it through Webservice with a
 * GoldPurchaseService$4 callback. The callback feeds the status into handleVerificationResult,
 * which saves final outcomes to IapCache, turns on gold state and tracking on 200, and posts a
 * sticky GoldPurchaseVerificationDoneEvent.
 */
package com.dradatro.android.gold.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.webservice.Webservice;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.core.AnalyticsParam;
import app.core.ApmUtils;
import app.core.AppPreferences;
import app.core.ByteEncoder;
import app.core.GoldPurchaseRequest;
import app.core.GoldState;
import app.core.GoldTracker;
import app.core.GoldTrackingState;
import app.core.IapCache;
import app.core.LicenseKeys;
import app.core.Logger;
import app.core.PurchaseStateListener;
import app.core.PurchasedGoldState;
import app.core.SettingsHolder;
import app.core.SsoLogoutTask;
import app.core.SsoSession;
import app.core.TrackingFields;

import org.greenrobot.eventbus.EventBus;

public class GoldPurchaseService extends IntentService {
    /**
     * Set by onHandleIntent and cleared by the request callback or by onHandleIntent itself;
     * volatile so a value written on one thread is seen by isVerifying and by later intents.
     */
    static volatile boolean verifying;
    protected static final String TAG = GoldPurchaseService.class.getName();
    /**
     * While false, handleVerificationResult also tracks the conversion trigger and computes
     * minutesSincePurchase; setting it true skips that block.
     */
    public static boolean trackingEnabled = false;
    /**
     * Whole minutes between the tracked start time and a successful verification, or 0 when no
     * start time was recorded; written only by handleVerificationResult.
     */
    public int minutesSincePurchase;

    public GoldPurchaseService() {
        super(GoldPurchaseService.TAG);
    }

    /**
     * Encodes the UTF-8 bytes of the purchase token with ByteEncoder; an empty token or an
     * encoding failure yields an empty string, which is still sent in the request.
     */
    private static String getEncodedReceipt(final String s) {
        String encoded = "";
        try {
            final byte[] bytes = s.getBytes("UTF-8");
            encoded = bytes != null && bytes.length != 0 ? ByteEncoder.encode(bytes, bytes.length) : "";
        } catch (UnsupportedEncodingException ex) {
            Logger.tag(GoldPurchaseService.TAG).error(ex, "getEncodedReceipt, Failed to encode purchaseToken");
        }
        return encoded;
    }

    // Uses the price in micros when available, otherwise parses the formatted price text.
    private static float parsePrice(final long priceMicros, final String formattedPrice) {
        // For example 4990000 micros become 4.99; dividing by the double 1E06 keeps the fraction
        // before the cast to float.
        if (priceMicros > 0L) {
            return (float) (priceMicros / 1E06);
        }
        float floatValue = 0.0f;
        if (formattedPrice != null) {
            try {
                if (formattedPrice.length() > 0) {
                    // Tokens are tried left to right and the first that parses to a positive value
                    // wins; a token without digits leaves the builder empty, its parse throws and
                    // is caught, and the next token is tried.
                    final String[] split = formattedPrice.split("\\s+");
                    final DecimalFormat decimalFormat = new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.US));
                    for (final String part : split) {
                        final String token = part.trim();
                        // The four lastIndexOf calls look for separator characters given as code
                        // points; the largest index, or -1 when none occurs, is taken as the last
                        // separator.
                        final int lastDigit = findLastDigitIndex(token);
                        final int lastIndex = token.lastIndexOf(46);
                        final int lastIndex2 = token.lastIndexOf(44);
                        final int lastIndex3 = token.lastIndexOf(183);
                        final int lastIndex4 = token.lastIndexOf(8217);
                        final int max = Math.max(Math.max(Math.max(lastIndex, lastIndex2), lastIndex3), lastIndex4);
                        // The last separator is a decimal point only when exactly two digits follow it.
                        final boolean hasDecimals = max + 2 == lastDigit;
                        final StringBuilder sb = new StringBuilder();
                        // Characters after the last digit are never visited, and every non-digit
                        // other than the chosen point is dropped. With the last separator at index
                        // 1 and the last digit at 3, the builder gets digit 0, a point, then
                        // digits 2 and 3; with the last digit at 4, the separator is dropped and
                        // all digits join into one whole number.
                        for (int n3 = 0; n3 <= lastDigit; n3++) {
                            if (n3 == max && hasDecimals) {
                                sb.append('.');
                            }
                            else if (Character.isDigit(token.charAt(n3))) {
                                sb.append(token.charAt(n3));
                            }
                        }
                        try {
                            // US symbols make DecimalFormat read the inserted point as the decimal
                            // mark whatever the device locale; a zero result is not returned, and
                            // if no token gives a positive value the method returns 0.
                            floatValue = decimalFormat.parse(sb.toString()).floatValue();
                            if (floatValue > 0.0f) {
                                return floatValue;
                            }
                        }
                        catch (Exception ex) {}
                    }
                }
            }
            catch (Exception ex2) {
                Logger.tag(GoldPurchaseService.TAG).warn(ex2, "parsePrice Failed to parse price");
            }
        }
        return floatValue;
    }

    private static int findLastDigitIndex(final String s) {
        for (int i = s.length() - 1; i >= 0; --i) {
            if (Character.isDigit(s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Status codes decide three outcomes: 200 is a verified purchase; 500, 504 and -500 count as
     * retryable and skip every cache and gold-state write; any other code, such as 400, is saved
     * to IapCache as a final failed verification.
     */
    static void handleVerificationResult(final GoldPurchaseService service, final String sku, final float price,
            final String currency, final int n, final String purchaseId) {
        Logger.tag("Gold").debug("handleVerificationResult, status: " + n);
        // Drops the sticky GoldPurchasedEvent that onHandleIntent posted before sending the
        // request, whatever the status.
        EventBus.getDefault().removeStickyEvent(GoldPurchasedEvent.class);
        final boolean b = n == 200;
        final boolean b2 = n == 500 || n == 504 || n == -500;
        final boolean b3 = !b2;
        Logger.tag("Gold").debug("handleVerificationResult purchaseOk: " + b + ", retry: " + b2 + ", verificationDone: " + b3);
        if (b3) {
            if (IapCache.instance == null) {
                IapCache.instance = new IapCache(service);
            }
            IapCache.instance.saveVerification(sku, b, System.currentTimeMillis());
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.showGoldUserDialog.set(false);
            if (b) {
                if (GoldState.instance == null) {
                    GoldState.instance = new GoldState();
                }
                // Read before setGoldState(true), so isNewGoldUser reflects the session's gold
                // flag as it stood before this verification.
                GoldState.instance.isNewGoldUser.set(!SsoSession.getInstance().goldUser.getValue().booleanValue());
                if (GoldState.instance == null) {
                    GoldState.instance = new GoldState();
                }
                GoldState.setGoldState(true);
                // Tracking runs inside one try block; any exception in it is logged and skipped,
                // so the user-data fetch and the done event below still happen.
                try {
                    final GoldTracker instance = GoldTracker.getInstance();
                    if (GoldState.instance == null) {
                        GoldState.instance = new GoldState();
                    }
                    final GoldState instance2 = GoldState.instance;
                    if (instance2.prefs == null) {
                        instance2.prefs = new PurchasedGoldState();
                    }
                    final PurchasedGoldState prefs = instance2.prefs;
                    final String value = prefs.trigger.get();
                    final String value2 = prefs.transactionId.get();
                    TrackingFields.premiumTrigger.set(value);
                    if (purchaseId != null) {
                        instance.trackCustomEvent(service, currency, price, sku, value2, purchaseId);
                    }
                    else {
                        instance.trackCustomEventNoSource(service, currency, price, sku, value2);
                    }
                    final int intValue = prefs.pageCount.get();
                    final String value3 = prefs.purchaseScreen.get();
                    final String value4 = prefs.previousScreen.get();
                    // The page label joins purchaseScreen and pageCount with a point, so screen X
                    // with page count 2 gives X.2.
                    instance.trackGoldPageConversion(service, value3 + '.' + intValue, value4);

                    if (!trackingEnabled) {
                        instance.trackGoldConversionTrigger(service, value);

                        if (GoldState.instance == null) {
                            GoldState.instance = new GoldState();
                        }
                        if (GoldState.instance.counters == null) {
                            GoldState.instance.counters = new GoldTrackingState();
                        }
                        if (GoldState.instance.counters.startTime.get() > 0L) {
                            final long currentTimeMillis = System.currentTimeMillis();
                            if (GoldState.instance == null) {
                                GoldState.instance = new GoldState();
                            }
                            if (GoldState.instance.counters == null) {
                                GoldState.instance.counters = new GoldTrackingState();
                            }
                            // Elapsed milliseconds are divided by 60000 and truncated, so 150000
                            // ms gives 2; the start time is then reset so the next purchase is
                            // timed afresh.
                            service.minutesSincePurchase = (int) ((currentTimeMillis - GoldState.instance.counters.startTime.get()) / 60000);
                            if (GoldState.instance == null) {
                                GoldState.instance = new GoldState();
                            }
                            if (GoldState.instance.counters == null) {
                                GoldState.instance.counters = new GoldTrackingState();
                            }
                            GoldState.instance.counters.startTime.reset();
                        }
                        else {
                            service.minutesSincePurchase = 0;
                        }
                    }
                    ApmUtils.recordTimingMetric("premium", "Purchase", true);
                    Logger.tag("Gold").debug("trackPurchase successful!");
                }
                catch (Exception ex2) {
                    Logger.tag("Gold").info(ex2, "trackPurchase failed!");
                }
                new SsoLogoutTask().fetchUserData(service, new PurchaseStateListener(service));
            }
            else {
                handlePurchaseFailure(n);
            }
        }
        else {
            // Retryable statuses land here without touching IapCache, so this call does not mark
            // the SKU as verified.
            handlePurchaseFailure(n);
        }
        // Posted as sticky for every status, so a subscriber that registers after verification
        // still receives the status code.
        EventBus.getDefault().postSticky(new GoldPurchaseVerificationDoneEvent(n));
    }

    static void handlePurchaseFailure(final int n) {
        // Status -500 is left out of the failure metric and error event; every other failing code,
        // retryable or final, is recorded with its value.
        if (n != -500) {
            ApmUtils.recordTimingMetric("premium", "Purchase", false);
            ApmUtils.recordEventWithAttributes("purchase_premium_error", new AnalyticsParam("rt_premium_purchase_fail_error_code", n));
        }
    }

    public static boolean isVerifying() {
        return GoldPurchaseService.verifying;
    }

    private String getAppVersion() {
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (Exception ex) {}
        // Keeps only the part before the first '@', so 1.2@x becomes 1.2; a failed lookup leaves
        // the empty string.
        if (versionName.contains("@")) {
            versionName = versionName.substring(0, versionName.indexOf("@"));
        }
        return versionName;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A second intent while a request is in flight returns here without touching the flag,
        // which belongs to the pending request.
        if (GoldPurchaseService.verifying) {
            return;
        }
        Logger.tag("Gold").debug("onHandleIntent");
        GoldPurchaseService.verifying = true;
        if (!SsoSession.getInstance().isPaidUser()) {
            Logger.tag("Gold").debug("verifyPurchases user is not logged in");
        }
        else {
            if (IapCache.instance == null) {
                IapCache.instance = new IapCache(this);
            }
            final IapCache instance = IapCache.instance;
            LicenseKeys.init(this);
            // Only the first SKU that passes every check is sent; the method returns right after
            // sending, so other unverified SKUs wait for a later intent.
            for (final String s : LicenseKeys.getSkus()) {
                Logger.tag("Gold").debug("checking sku " + s);
                final String purchaseToken = instance.getPurchasedToken(s);
                final String currency = instance.getPriceCurrency(s);
                final float price = parsePrice(instance.getPriceMicros(s), instance.getPrice(s));
                final String purchaseUserId = instance.getUserId(s);
                final String currentUserId = SsoSession.getInstance().userId.getValue().toString();
                if (s != null && purchaseToken != null && !instance.isVerified(s) && !TextUtils.isEmpty(currency) && purchaseUserId.equals(currentUserId)) {
                    Logger.tag("Gold").debug("verifying sku " + s);
                    long purchasedAt;
                    if (s == null) {
                        purchasedAt = -1L;
                    }
                    else {
                        purchasedAt = instance.prefs.getLong("iap.purchased.at." + s, -1L);
                    }
                    int timezoneOffset;
                    if (s == null) {
                        timezoneOffset = 0;
                    }
                    else {
                        timezoneOffset = instance.prefs.getInt("iap.purchased.at.timezone.offset." + s, 0);
                    }
                    // Stays sticky until handleVerificationResult removes it, so it spans the
                    // pending request.
                    EventBus.getDefault().postSticky(new GoldPurchasedEvent());
                    final String encodedReceipt = getEncodedReceipt(purchaseToken);
                    final String userId = SsoSession.getInstance().userId.getValue().toString();
                    final String appVersion = this.getAppVersion();
                    long n;
                    // Checked in this order with contains; the values equal 360, 30, 90 and 180
                    // times 86400, and a SKU matching none sends 0.
                    if (s.contains("gold_1year")) {
                        n = 31104000L;
                    }
                    else if (s.contains("gold_1month")) {
                        n = 2592000L;
                    }
                    else if (s.contains("gold_3month")) {
                        n = 7776000L;
                    }
                    else if (s.contains("gold_6month")) {
                        n = 15552000L;
                    }
                    else {
                        n = 0L;
                    }
                    final String packageName = this.getPackageName();
                    final GoldPurchaseRequest request = new GoldPurchaseRequest(userId, n, s, currency, price, encodedReceipt, purchasedAt, timezoneOffset, packageName, appVersion);
                    Logger.tag("Gold").debug("verifyPurchase sending request");
                    // The callback clears the verifying flag once the request has finished.
                    Webservice.verifyGoldPurchase(request, new GoldPurchaseService$4(this, s, price, currency));
                    return;
                }
                Logger.tag("Gold").debug("not verifying sku " + s);
            }
        }
        // Reached when the session check fails or no SKU qualifies, so no callback exists to clear
        // the flag.
        GoldPurchaseService.verifying = false;
    }
}
