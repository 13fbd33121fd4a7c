/*
 * Builds one page of the gold benefits pager from its arguments Bundle. newInstance packs every
 * value, and onViewCreated reads them back into the views and into the two purchase fields that
 * the click listener on "more" works with.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

/**
 * One gold benefit's page: its image, icon, title and description; "more" (when shown) opens the
 * gold screen, with the purchase when showPurchaseDialog is set.
 */
public final class PageFragments extends Fragment {
    boolean showPurchaseDialog;
    boolean isYearPurchase;

    /**
     * The two Boolean parameters may be null: Boolean.TRUE.equals turns null and false alike into
     * false, so a caller passing null for showPurchaseDialog gets a page without the purchase.
     */
    public static PageFragments newInstance(int imageRes, int iconRes, String title, String description, boolean showMore,
            Boolean showPurchaseDialog, Boolean isYearPurchase, boolean showIcon, boolean useSmallInline) {
        // Values go into the arguments rather than fields so that the framework restores them when
        // it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("imageRes", imageRes);
        arguments.putInt("iconRes", iconRes);
        arguments.putString("title", title);
        arguments.putString("description", description);
        arguments.putBoolean("showMore", showMore);
        arguments.putBoolean("showPurchaseDialog", Boolean.TRUE.equals(showPurchaseDialog));
        arguments.putBoolean("isYearPurchase", Boolean.TRUE.equals(isYearPurchase));
        arguments.putBoolean("showIcon", showIcon);
        arguments.putBoolean("useSmallInline", useSmallInline);
        PageFragments fragment = new PageFragments();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gold_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Copied into fields before the listener is set, so a click sees the values of these
        // arguments.
        showPurchaseDialog = arguments.getBoolean("showPurchaseDialog");
        isYearPurchase = arguments.getBoolean("isYearPurchase");
        ((ImageView) view.findViewById(R.id.fragment_gold_page_image)).setImageResource(arguments.getInt("imageRes"));
        ImageView icon = (ImageView) view.findViewById(R.id.fragment_gold_page_icon);
        icon.setImageResource(arguments.getInt("iconRes"));
        // With showIcon false the icon is GONE and takes no space, though its image is still set.
        icon.setVisibility(arguments.getBoolean("showIcon") ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.fragment_gold_page_title)).setText(arguments.getString("title"));
        ((TextView) view.findViewById(R.id.fragment_gold_page_description)).setText(arguments.getString("description"));
        View more = view.findViewById(R.id.fragment_gold_page_more);
        more.setVisibility(arguments.getBoolean("showMore") ? View.VISIBLE : View.GONE);
        // The listener is attached even when "more" is hidden; a GONE view gets no clicks.
        more.setOnClickListener(new PageFragments$1(this));
    }
}
