/*
 * Holds gold-subscription state in a single static instance that callers create on first use. It
 * keeps preference-backed values for the new-user flag and the stored subscription, plus per-visit
 * tracking counters. setGoldState changes the session's gold flag and posts a change event only
 * when the value actually differs.
 */
package app.core;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.dradatro.android.gold.events.GoldStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

public final class GoldState {
    public static GoldState instance = null;
    public GoldTrackingState counters;

    /**
     * Reads false when nothing is stored under its key.
     */
    public PreferenceObservable<Boolean> isNewGoldUser = new PreferenceObservable<Boolean>(
            Boolean.class, "IsNewGoldUser", Boolean.FALSE);

    public PurchasedGoldState prefs;

    /**
     * Stored as JSON through a Gson mapper; null when no subscription is saved.
     */
    public PreferenceObservable<SubscriptionData> subscription = new PreferenceObservable<>(
            SubscriptionData.class, "subscription", null, new GsonDataMapper(SubscriptionData.class));

    public static void setGoldState(boolean isGoldUntil) {
        SsoSession ssoSession = SsoSession.getInstance();

        // Setting the same value again returns early, so no duplicate event is posted.
        if (ssoSession.goldUser.get() == isGoldUntil) {
            return;
        }

        ssoSession.goldUser.set(isGoldUntil);
        EventBus.getDefault().post(new GoldStateChangedEvent());
    }

    /** Ends a visit of the gold screen: its end time is recorded. */
    public final void finishSession() {
        if (this.counters == null) {
            this.counters = new GoldTrackingState();
        }
        counters.endTime.set(System.currentTimeMillis());
    }

    /**
     * Counters are created on first use. For example, a stored count of 4 is written back as 5 and
     * logged as (=5).
     */
    public final void incrementPageCount() {
        if (this.counters == null) {
            this.counters = new GoldTrackingState();
        }

        int pages = counters.pageCount.get();

        if (this.counters == null) {
            this.counters = new GoldTrackingState();
        }

        counters.pageCount.set(pages + 1);

        Logger.forTag("Gold").info("pageCount + 1  (=" + (pages + 1) + ")");
    }
}
