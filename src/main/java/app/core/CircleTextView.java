/*
 * Shows text centred on a circular background and measures itself as a square large enough for
 * that circle to take in the whole text box. Each constructor applies the same background and
 * gravity, onMeasure enlarges the size the framework measured, and setText asks for a new layout
 * so the circle follows the text.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

public class CircleTextView extends TextView {
    public CircleTextView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.background_circle);
        setGravity(Gravity.CENTER);
    }

    public CircleTextView(Context context, AttributeSet attr) {
        super(context, attr);
        setBackgroundResource(R.drawable.background_circle);
        setGravity(Gravity.CENTER);
    }

    public CircleTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setBackgroundResource(R.drawable.background_circle);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // a is half of the larger content side after padding. For a 40x20 px content box, a = 20
        // and sqrt(800) ≈ 28.28 gives 28. At density 2 this adds 6, so b = 34 and the view is
        // measured at exactly 68x68. a*sqrt(2) is the distance from the centre to a corner of a
        // square of half-side a, so the circle reaches past the corners of the text.
        int a = Math.max(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int b = (int) Math.sqrt(a * a * 2) + (int) (3 * getResources().getDisplayMetrics().density);
        int spec = MeasureSpec.makeMeasureSpec(b * 2, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType bufferType) {
        super.setText(text, bufferType);
        // New text can change the measured size, and requestLayout makes onMeasure run again with
        // it.
        requestLayout();
    }
}
