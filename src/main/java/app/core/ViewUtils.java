/*
 * Static view helpers for visibility, image resources and HTML text; each rejects a null view.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUtils {
    public static final Companion Companion = new Companion((byte) 0);

    public static final void setVisible(View v, boolean visible) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Hidden views use GONE, so unlike INVISIBLE they also give up their layout space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static final void setImageResource(ImageView imageView, int resId) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        imageView.setImageResource(resId);
    }

    public static final void setHtmlText(TextView v, String htmlString) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        Intrinsics.checkParameterIsNotNull(htmlString, "htmlString");
        // Html.fromHtml parses the markup into styled text; a null string has already been
        // rejected above.
        v.setText(Html.fromHtml(htmlString));
    }

    /**
     * Empty holder class; the byte constructor only forwards to the private one so that the static
     * field can be built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
