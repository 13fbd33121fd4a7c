package app.core;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The label above a paywall button that marks its offer as special.
 */
public class SpecialOfferAnnotation extends AppCompatTextView {

    public SpecialOfferAnnotation(Context context) {
        super(context);
    }

    public SpecialOfferAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
