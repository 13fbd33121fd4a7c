package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradatro.android.sixpack.lite.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FontTextInputLayout extends TextInputLayout
{

    private boolean hideErrorTextLine;

    /**
     * @param context context to use
     */
    public FontTextInputLayout(final Context context) { this(context, null); }

    /**
     * @param context context to use
     * @param attrs metadata to use
     */
    public FontTextInputLayout( final Context     context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Extended constructor to also set an XML style.
     *
     * @param context context to use
     * @param attrs metadata to use
     * @param defStyleAttr XML style to use
     */
    public FontTextInputLayout(final  Context     context,
     final  AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The hint and error appearances are fixed here before the XML attributes are read.
        setHintTextAppearance(R.style.Dradatro_FloatingLabel);
        setErrorTextAppearance(R.style.Dradatro_FloatingLabel_Error);
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RtTextInputLayout, 0, 0);
        try
        {
            hideErrorTextLine = a.getBoolean(R.styleable.RtTextInputLayout_rttilHideErrorTextLine, false);
        }
        finally
        {
            a.recycle();
        }
    }

    /**
     * @see android.view.ViewGroup#addView(View, int, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        // The bundled font is loaded from assets and applied each time an EditText child is added.
        if (child instanceof EditText)
        {
            setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/adineuePRO-Bold.otf"));
        }
    }

    @Override
    public void setErrorEnabled(final boolean enabled)
    {
        super.setErrorEnabled(enabled);

        if (enabled)
        {
            // This assumes child 1 is the error text view. With one child or fewer, nothing is
            // hidden.
            if (hideErrorTextLine && (super.getChildCount() > 1))
            {
                final View errorTextView = super.getChildAt(1);
                if (errorTextView != null) errorTextView.setVisibility(View.GONE);
                // The error is a single space because a non-empty error keeps the field in its
                // error state while the text line stays hidden.
                setError(" "); // single space as error text while the text line is hidden
            }
        }
        if (!enabled)
        {
            // The error text is cleared only in hidden mode. Otherwise the superclass handles it.
            if (hideErrorTextLine) setError(null);
        }
    }

    /**
     * Takes effect on the next setErrorEnabled call.
     */
    public void setShowErrorText(final boolean showErrorText) { hideErrorTextLine = !showErrorText; }
}
