/*
 * Records gold purchases and gold-screen events. A purchase enters through either custom-event
 * override, which first runs the superclass handling. It then logs the purchase and sends a Google
 * Analytics transaction and item hit. When Apptimize is enabled, it also sends a set of purchase
 * events chosen by days since first login: the simple set on day 0, the minimal set on day 1 and
 * the full set from day 2 on. The other public methods each send one analytics event under a fixed
 * category once analytics initialises.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.dradatro.android.common.ProjectConfiguration;

import java.util.Map;

public class GoldTracker extends DradatroCommonTracker {
    private static final String TAG = GoldTracker.class.getSimpleName();
    private static volatile GoldTracker instance = null;

    private GoldTracker() {
    }

    /**
     * Full set, used from the second day after first login. Plan events are picked by substring:
     * _1month wins over _1year because it is tested first. Within _1year, _rtpt4 is tested before
     * _rtpt6 and _rtpt7. For example, a SKU containing _1year_rtpt6 sends
     * premium_purchased_12m_ft, then 12m, 12m_ex0, 12m_ex1, any_ex1, any_ex0 and any.
     */
    private static void trackPurchaseEvents(String sku) {
        if (sku.contains("_1month")) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m_ex0");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m_ex1");
        } else if (sku.contains("_1year")) {
            // Exactly one of offer, ft or regular is sent for a yearly SKU, before the shared 12m
            // events.
            if (sku.contains("_rtpt4")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_offer");
            } else if (sku.contains("_rtpt6") || sku.contains("_rtpt7")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ft");
            } else {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_regular");
            }

            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ex0");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ex1");
        }

        // Sent for every SKU, including ones matching no plan, so an unknown SKU yields only these
        // three events.
        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any_ex1");
        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any_ex0");
        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any");
    }

    /**
     * Used on the day of first login. It sends no _ex variants but is the only set that also
     * reports 6- and 3-month plans. Intrinsics run in order, so a SKU containing both _1month and
     * _6months counts as 1m.
     */
    private static void trackPurchaseEventsSimple(String sku) {
        if (sku.contains("_1month")) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m");
        } else if (sku.contains("_1year")) {
            if (sku.contains("_rtpt4")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_offer");
            } else if (sku.contains("_rtpt6") || sku.contains("_rtpt7")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ft");
            } else {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_regular");
            }

            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m");
        } else if (sku.contains("_6months")) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_6m");
        } else if (sku.contains("_3months")) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_3m");
        }

        // Sent for every SKU, so an unmatched SKU produces only this event.
        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any");
    }

    /**
     * Creates the shared tracker on first call and returns the same one afterwards.
     */
    public static GoldTracker getInstance() {
        if (instance == null) {
            instance = new GoldTracker();
        }

        return instance;
    }

    /**
     * Builds two SKU forms: the SKU with this app's package prefix stripped serves as the product
     * name, and the branch-tagged form serves as the item SKU. The raw SKU still drives the
     * Apptimize events.
     */
    private void trackTransaction(Context context, String currencyCode, double price, String sku, String transactionId) {
        String skuWithoutPackagePrefix = GoldUtils.stripPackagePrefix(context, sku);
        String skuWithAppBranchPrefix = GoldUtils.buildAppBranchSku(context, sku);

        String debugMessage = "purchase: currencyCode: " + currencyCode + " price: " + price + " sku: " + skuWithAppBranchPrefix + " productName: " + skuWithoutPackagePrefix + " category: iap.android transactionId: " + transactionId;
        showToast(context, debugMessage);
        Logger.forTag(TAG).debug(debugMessage);

        // Analytics hits go out only with a context and after the superclass reports analytics as
        // initialised; the Apptimize part below runs either way.
        if (context != null && initGoogleAnalytics(context)) {
            // default tracking - google analytics
            Map<String, String> transactionParams = new HitBuilders.TransactionBuilder()
                    .setTransactionId(transactionId)
                    .setAffiliation("iap.android")
                    .setRevenue(1 * price)
                    .setTax(0)
                    .setShipping(0)
                    .setCurrencyCode(currencyCode)
                    .build();

            // The item hit shares the transaction ID, so the two hits describe one purchase of
            // quantity one. The revenue above equals the price, with tax and shipping set to zero.
            Map<String, String> itemParams = new HitBuilders.ItemBuilder()
                    .setTransactionId(transactionId)
                    .setName(skuWithoutPackagePrefix)
                    .setSku(skuWithAppBranchPrefix)
                    .setCategory("iap.android")
                    .setPrice(price)
                    .setQuantity(1)
                    .setCurrencyCode(currencyCode)
                    .build();

            // The transaction hit is sent before its item hit.
            gaTracker.send(transactionParams);
            gaTracker.send(itemParams);
        }

        // apptimize tracking
        if (ProjectConfiguration.getInstance().isApptimizeEnabled()) {
            // A negative day count matches no branch, so no purchase set is sent, though the trial
            // check below still runs.
            int daysSinceFirstLogin = CommonUtils.getDaysSinceFirstLogin();

            if (daysSinceFirstLogin == 0) {
                trackPurchaseEventsSimple(sku);
            } else if (daysSinceFirstLogin == 1) {
                trackPurchaseEventsMinimal(sku);
            } else if (daysSinceFirstLogin >= 2) {
                trackPurchaseEvents(sku);
            }
            // Trial start depends only on the SKU ending in rtpt6 or rtpt7, not on plan length or
            // day count. For example, a SKU ending in _1month_rtpt7 sends the 1m events and also
            // premium_trial_started_any.
            boolean isFreetrial = sku.endsWith("rtpt6") || sku.endsWith("rtpt7");
            if (isFreetrial) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_trial_started_any");
            }
        }
    }

    /**
     * Day-1 set: like the full set but with only the _ex0 variants. A monthly SKU sends 1m and
     * 1m_ex0, then any and any_ex0. SKUs with _6months or _3months get only the two any events.
     */
    private static void trackPurchaseEventsMinimal(String sku) {
        if (sku.contains("_1month")) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_1m_ex0");
        } else if (sku.contains("_1year")) {
            if (sku.contains("_rtpt4")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_offer");
            } else if (sku.contains("_rtpt6") || sku.contains("_rtpt7")) {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ft");
            } else {
                if (ApptimizeUtil.instance == null) {
                    ApptimizeUtil.instance = new ApptimizeUtil();
                }
                ApptimizeUtil.instance.trackEvent("premium_purchased_12m_regular");
            }

            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m");
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.trackEvent("premium_purchased_12m_ex0");
        }

        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any");
        if (ApptimizeUtil.instance == null) {
            ApptimizeUtil.instance = new ApptimizeUtil();
        }
        ApptimizeUtil.instance.trackEvent("premium_purchased_any_ex0");
    }

    @Override
    public final void trackCustomEvent(Context context, String currencyCode, double price, String sku, String transactionId, String purchaseToken) {
        // Superclass handling runs first, then this class's transaction tracking; the purchase
        // token is not passed on to it.
        super.trackCustomEvent(context, currencyCode, price, sku, transactionId, purchaseToken);
        trackTransaction(context, currencyCode, price, sku, transactionId);
    }

    /** A gold event, such as a gold screen shown, under the category "gold". */
    public final void trackGoldEvent(Context context, String action) {
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "gold", action, null, 0L);
        }
    }

    /**
     * Sends the page title as action and the URL as label under inapp_gold_page_conversion with
     * value 0, only if analytics initialises.
     */
    public final void trackGoldPageConversion(Context context, String title, String url) {
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "inapp_gold_page_conversion", title, url, 0L);
        }
    }

    @Override
    public final void trackCustomEventNoSource(Context context, String currencyCode, double price, String sku, String transactionId) {
        // Same transaction tracking as the token variant, run after the superclass's no-source
        // handling.
        super.trackCustomEventNoSource(context, currencyCode, price, sku, transactionId);
        trackTransaction(context, currencyCode, price, sku, transactionId);
    }

    /**
     * The screen becomes the action and the trigger the label, value 0.
     */
    public final void trackPremiumConversionClick(Context context, String screen, String trigger) {
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "inapp_premium_conversion_click", screen, trigger, 0L);
        }
    }

    public final void trackGoldConversionTrigger(Context context, String trigger) {
        if (initGoogleAnalytics(context)) {
            if (GoldState.instance == null) {
                GoldState.instance = new GoldState();
            }
            // The label is yes or no from the stored new-gold-user flag, which reads no until set;
            // the gold state is created here if absent.
            trackEvent(context, "inapp_gold_conversion_trigger", trigger, GoldState.instance.isNewGoldUser.get() ? "yes" : "no", 0L);
        }
    }
}
