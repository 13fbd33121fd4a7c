/*
 * Button whose font comes from TypefaceLoader as soon as it is built. Every constructor passes its
 * arguments to initTypeface. That method reads an integer style from index 0 of the ChaletTextView
 * styleable, or uses 0 when no attributes are given or the attribute is absent, and applies the
 * typeface TypefaceLoader returns for that style. In the layout editor's edit mode the whole step
 * is skipped.
 */
package com.dradatro.android.sixpack.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.dradatro.android.sixpack.lite.Styleable;

public class ChaletButton extends Button {

	public ChaletButton(final Context context) {
		super(context);
		this.initTypeface(context, null, 0);
	}

	public ChaletButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initTypeface(context, attrs, 0);
	}

	public ChaletButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.initTypeface(context, attrs, defStyle);
	}

	private void initTypeface(final Context context, final AttributeSet attrs, final int defStyle) {
		if (!this.isInEditMode()) {
			int style = 0;
			// read style from attrs
			if (attrs != null) {
				final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ChaletTextView, defStyle, 0);
				style = a.getInt(0, 0);
				// Recycled right after the single read, so the styled-attribute buffer is given
				// back before the typeface is loaded.
				a.recycle();
			}
			final Typeface chalet = TypefaceLoader.getTypeface(context, style);
			this.setTypeface(chalet);
		}
	}

	/**
	 * Switches the style after inflation, looking the typeface up with the view's own context.
	 */
	public void setChaletTypeface(final int style) {
		this.setTypeface(TypefaceLoader.getTypeface(this.getContext(), style));
	}
}
