package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The bullet list of the marketing consent screen: one line for each point of the offer.
 */
public class ConsentLayout extends LinearLayout {

    public ConsentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBullets(List<String> bullets) {
        removeAllViews();
        if (bullets == null) {
            return;
        }
        for (String bullet : bullets) {
            TextView line = new TextView(getContext());
            line.setText("\u2022 " + bullet);
            addView(line);
        }
    }
}
