/*
 * Starts the intent GoldUtils builds from the page's purchase-dialog and yearly flags, using the
 * hosting activity as context.
 */
package app.core;

import android.content.Context;
import android.view.View;

final class PageFragments$1 implements View.OnClickListener {
    final PageFragments fragment;

    PageFragments$1(PageFragments pageFragments) {
        this.fragment = pageFragments;
    }

    @Override
    public final void onClick(View v) {
        final Context activity = this.fragment.getActivity();
        activity.startActivity(GoldUtils.createPurchaseIntent(activity, this.fragment.showPurchaseDialog, this.fragment.isYearPurchase));
    }
}
