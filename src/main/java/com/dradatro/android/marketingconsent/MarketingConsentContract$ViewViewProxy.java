/*
 * Proxy for MarketingConsentContract.View that forwards showPrimary and showSecondary through
 * ViewProxy.dispatch. Each call runs on the attached view, or is stored while no view is set.
 * ViewProxy.createProxy finds this class by adding "ViewProxy" to "MarketingConsentContract$View"
 * and creating it reflectively.
 */
package com.dradatro.android.marketingconsent;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class MarketingConsentContract$ViewViewProxy extends ViewProxy implements MarketingConsentContract.View {

    @Override public final void showPrimary() { dispatch(new PrimaryClickAction()); }

    @Override public final void showSecondary() {
        dispatch(new SecondaryClickAction());
    }

    @Override public final Object getView() {
        return this;
    }

    /**
     * Calls showPrimary. It is not kept and uses key 0, so queued copies are never replaced.
     */
    private static final class PrimaryClickAction implements ViewProxy.ViewAction<MarketingConsentContract.View> {
        @Override public void apply(MarketingConsentContract.View t) {
            t.showPrimary();
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }

    /**
     * Calls showSecondary on the view; while no view is set, each call adds one more entry to the
     * listeners list.
     */
    private static final class SecondaryClickAction implements ViewProxy.ViewAction<MarketingConsentContract.View> {
        @Override public void apply(MarketingConsentContract.View t) {
            t.showSecondary();
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }
}
