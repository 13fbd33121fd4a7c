/*
 * Handles a tap on the cross-promotion grid by looking up the tapped entry in the fragment's apps
 * list, setting the fragment's promoSource, reporting a click event and opening a store link.
 * promoSource is written before the link is built, because the link reads it.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.dradatro.android.common.ProjectConfiguration;

final class CrossPromoClickListener implements AdapterView.OnItemClickListener {
    private final CrossPromoFragment fragment;

    CrossPromoClickListener(final CrossPromoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        final CrossPromoFragment fragment = this.fragment;
        final AppCatalog.AppEntry appEntry = fragment.apps.get(position);
        // An entry on the configured target branch is tagged "gopro"; every other entry is tagged
        // "cross_promo".
        if (ProjectConfiguration.getInstance().getTargetAppBranch().equals(appEntry.branch)) {
            fragment.promoSource = "gopro";
        } else {
            fragment.promoSource = "cross_promo";
        }
        final String link = PlayStoreLinks.buildLink(fragment.getActivity(), fragment.promoSource, fragment.origin, appEntry.branch, appEntry.pro ? "pro" : "lite");
        // The event action joins the branch and edition, so branch "abs" with pro false gives
        // "click.abs.lite".
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(fragment.getActivity(), "cross_promo", new StringBuilder("click.").append(appEntry.branch).append(".").append(appEntry.pro ? "pro" : "lite").toString(), fragment.origin, null);
        IntentLauncher.launch(fragment.getActivity(), link, null);
    }
}
