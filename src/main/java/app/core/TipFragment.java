/*
 * Shows one tip of the day and, in portrait orientation, a cross-selling promo beneath it. The tip
 * and promo item come from the constructor or, after recreation, from the saved state, which
 * onSaveInstanceState writes under "tip", "cross" and "cross_exist". onCreateView fills the views
 * and decides whether the promo block is visible. onStart records a "show" event and onClick
 * records a "click" event before opening the product. Both events use the same "tip_of_the_day." +
 * tip id label.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.data.tip.CrossSellingItem;
import com.dradatro.android.sixpack.data.tip.TipOfTheDay;
import com.dradatro.android.sixpack.lite.R;

public final class TipFragment extends AdSupportFragment implements View.OnClickListener {

    private CrossSellingItem crossSellingItem;
    /**
     * Set true whenever a promo item exists, even in landscape where the block is hidden; it is
     * saved as "cross_exist".
     */
    private boolean hasCrossSelling;
    private int orientation;
    public TipOfTheDay tip;

    public TipFragment() {
    }

    /**
     * The no-argument constructor leaves tip null. tip must therefore arrive from saved state
     * before onCreateView reads it.
     */
    public TipFragment(TipOfTheDay tip, CrossSellingItem crossSellingItem) {
        this.tip = tip;
        this.crossSellingItem = crossSellingItem;
    }

    public final void onClick(View v) {
        // Only the promo button text registers this listener, and only in portrait.
        if (v.getId() == R.id.cross_selling_btn_text) {
            String productUrl = this.getResources().getString(this.crossSellingItem.getProductUrl());
            String trackSuffix = this.getResources().getString(this.crossSellingItem
                    .getProductName());

            ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(this.getActivity
                            (), "cross_promo", "click." + trackSuffix,
                    "tip_of_the_day." + this.crossSellingItem.getTipId(), null);
            Log.d("track", "click");

            // When getIsApp is 1, productUrl is used as a store package id; any other value opens
            // it as a full URL.
            if (this.crossSellingItem.getIsApp() == 1) {
                // Open the store app, fall back to the web store if it is missing
                try {
                    // Tries the market: scheme first; if no app handles it, the same id is opened
                    // on the web store page.
                    this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + productUrl)));
                } catch (ActivityNotFoundException e) {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse
                            ("https://play.google" + ".com/store/apps/details?id=" + productUrl)));
                }
            } else {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(productUrl)));
            }
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout
                .fragment_tip_of_the_day_page, container, false);
        ScrollView root = (ScrollView) layout.findViewById(R.id.cross_sell_layout);
        TextView tipNo = (TextView) layout.findViewById(R.id.tip_of_the_day_number);
        TextView tipTitle = (TextView) layout.findViewById(R.id.tip_of_the_day_title);
        TextView tipContent = (TextView) layout.findViewById(R.id.tip_of_the_day_content);
        ImageView appIcon = (ImageView) layout.findViewById(R.id.app_icon);
        TextView productDescription = (TextView) layout.findViewById(R.id.cross_selling_descr);
        TextView productName = (TextView) layout.findViewById(R.id.cross_selling_btn_text);
        this.orientation = this.getResources().getConfiguration().orientation;

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("tip"))) {
            this.tip = ((TipOfTheDay) savedInstanceState.getParcelable("tip"));
            // The promo is restored only when both the item and the saved true flag are present.
            if ((savedInstanceState.containsKey("cross")) && (savedInstanceState.getBoolean("cross_exist"))) {
                this.crossSellingItem = ((CrossSellingItem) savedInstanceState.getParcelable("cross"));
                appIcon.setImageResource(this.crossSellingItem.getProductResId());
                productDescription.setText(this.crossSellingItem.getDesciptionResId());
                productName.setText(this.crossSellingItem.getButtonTextResId());
            }
        }

        if (this.crossSellingItem != null) {
            // Orientation 1 is portrait. Only portrait shows the promo and attaches the click
            // listener.
            if (this.orientation == 1) {
                appIcon.setImageResource(this.crossSellingItem.getProductResId());
                productDescription.setText(this.crossSellingItem.getDesciptionResId());
                productName.setText(this.crossSellingItem.getButtonTextResId());
                this.hasCrossSelling = true;
                productName.setOnClickListener(this);
            } else {
                this.hasCrossSelling = true;
                // In landscape the whole cross-sell ScrollView is hidden, yet the item is kept for
                // later saves.
                root.setVisibility(View.GONE);
            }
        } else {
            this.hasCrossSelling = false;
            root.setVisibility(View.GONE);
        }

        // For example, tip number 12 is shown as "#12".
        tipNo.setText(("#" + this.tip.getNumber()));
        tipTitle.setText(this.tip.getTitle());
        tipContent.setText(this.tip.getContent());
        return layout;
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tip", this.tip);
        outState.putParcelable("cross", this.crossSellingItem);
        outState.putBoolean("cross_exist", this.hasCrossSelling);
    }

    public final void onStart() {
        super.onStart();
        // Fires under the same condition that makes the promo visible in onCreateView.
        if ((this.crossSellingItem != null) && (this.orientation == 1)) {
            String trackSuffix = this.getResources().getString(this.crossSellingItem
                    .getProductName());
            ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(this.getActivity
                    (), "cross_promo", "show." + trackSuffix, "tip_of_the_day." + this
                    .crossSellingItem.getTipId(), null);
            Log.d("track", "show");
        }
    }

}
