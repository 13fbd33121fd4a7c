/*
 * Lays out a vertical tile in code: a 64dp square ImageView on top and a centred TextView below.
 * setText and setImageRessource just forward to these two children. With only a Context
 * constructor, the tile cannot be inflated from XML.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grid tile of an app: its icon above its name.
 */
public class AppTileView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public AppTileView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The same size is used for both width and height, so the icon area stays square.
        int size = DisplayUtils.dpToPx(context, 64);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setImageRessource(int resId) {
        icon.setImageResource(resId);
    }
}
