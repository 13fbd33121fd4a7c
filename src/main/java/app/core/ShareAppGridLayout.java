/*
 * Fills a grid with one inflated tile per app that ShareTarget.queryShareTargets returns for a
 * MIME type, showing each target's label and icon. Each tile carries its ShareTarget as the view
 * tag and all tiles share one click listener, so that listener can tell which target was tapped by
 * reading the clicked view's tag.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ShareAppGridLayout extends GridLayout {

  public ShareAppGridLayout(Context context) {
    super(context);
  }

  public ShareAppGridLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareAppGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setup(String mimeType, View.OnClickListener listener) {
    // Clears earlier tiles, so calling setup again rebuilds the grid instead of appending
    // duplicates.
    removeAllViews();

    List<ShareTarget> shareTargets = ShareTarget.queryShareTargets(getContext(), mimeType);

    for (int i = 0; i < shareTargets.size(); i++) {
      ShareTarget shareTarget = shareTargets.get(i);
      // attachToRoot is false, so the tile gets this grid's layout params but is added only by the
      // addView call below.
      final ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.list_item_share_app, this,
          false);

      TextView label = (TextView) view.findViewById(AppResources.IdRes.list_item_share_app_label);
      label.setText(shareTarget.label);

      ImageView icon = (ImageView) view.findViewById(AppResources.IdRes.list_item_share_app_icon);
      icon.setImageDrawable(shareTarget.icon);

      view.setTag(shareTarget);

      view.setOnClickListener(listener);

      addView(view);
    }
  }
}
