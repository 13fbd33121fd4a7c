/*
 * Collapses the dialog header as the suggestion list scrolls. Each scroll event moves the header
 * up by the list's scroll offset, capped so the title bar stays visible. When the header is fully
 * collapsed, it marks that state with elevation or with a shadow view. All views are read through
 * the fragment's $ cache; the stored RecyclerView is used only for resources.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public final class HeaderScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerView $;
    final FriendSuggestionsFragment2 this$0;

    HeaderScrollListener(final RecyclerView $, FriendSuggestionsFragment2 fragment) {
        super();
        this.$ = $;
        this$0 = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayout linearLayout = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeader");
        int collapsedHeight =
                linearLayout.getHeight();
        linearLayout = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeaderTitlebar);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeaderTitlebar");
        // dy is reused to hold how far the header may travel, which is the header height minus the
        // title bar height; for example, 400 and 150 give 250.
        dy = collapsedHeight - linearLayout.getHeight();
        // A null RecyclerView throws NullPointerException here.
        if (recyclerView == null) {
            Intrinsics.throwNpe();
        }
        // With a travel of 250, a scroll offset of 100 gives -100 and an offset of 600 gives -250,
        // so the header never moves past the title bar.
        int translateY = -Math.min(dy, recyclerView.computeVerticalScrollOffset());
        linearLayout = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeader");
        linearLayout.setY((float) translateY);
        View view = this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogShadow);
        Intrinsics.checkExpressionValueIsNotNull(view, "friendSuggestionsDialogShadow");
        LinearLayout linearLayout2 = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeaderTitlebar);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "friendSuggestionsDialogHeaderTitlebar");
        // Places the shadow view right below the title bar, for example at y 150 for a 150px title
        // bar.
        view.setY((float) linearLayout2.getHeight());
        // On API 21 and above the header's elevation is used and the shadow view stays hidden;
        // older versions show or hide the shadow view instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View shadow = this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogShadow);
            Intrinsics.checkExpressionValueIsNotNull(shadow, "friendSuggestionsDialogShadow");
            shadow.setVisibility(View.GONE);
            linearLayout2 = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "friendSuggestionsDialogHeader");
            collapsedHeight = linearLayout2.getHeight();
            linearLayout = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeaderTitlebar);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeaderTitlebar");
            // The header counts as collapsed once translateY reaches -travel. Only then is the
            // toolbar elevation applied; otherwise the elevation goes back to 0.
            if (translateY <= (-(collapsedHeight - linearLayout.getHeight()))) {
                LinearLayout header = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
                Intrinsics.checkExpressionValueIsNotNull(header, "friendSuggestionsDialogHeader");
                header.setElevation($.getResources().getDimension(ResourceIds2.DimenIds.elevation_toolbar));
            } else {
                LinearLayout header = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
                Intrinsics.checkExpressionValueIsNotNull(header, "friendSuggestionsDialogHeader");
                header.setElevation(0.0f);
            }
        } else {
            linearLayout = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeader);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "friendSuggestionsDialogHeader");
            collapsedHeight = linearLayout.getHeight();
            linearLayout2 = (LinearLayout) this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogHeaderTitlebar);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "friendSuggestionsDialogHeaderTitlebar");
            // The same collapsed test as above, here switching the shadow view's visibility.
            if (translateY <= (-(collapsedHeight - linearLayout2.getHeight()))) {
                View shadow = this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogShadow);
                Intrinsics.checkExpressionValueIsNotNull(shadow, "friendSuggestionsDialogShadow");
                shadow.setVisibility(View.VISIBLE);
            } else {
                View shadow = this$0.$(ResourceIds2.ViewIds.friendSuggestionsDialogShadow);
                Intrinsics.checkExpressionValueIsNotNull(shadow, "friendSuggestionsDialogShadow");
                shadow.setVisibility(View.GONE);
            }
        }
    }
}
