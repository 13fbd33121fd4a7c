/*
 * WebView whose three constructors pass straight to WebView; it differs only in swallowing a
 * NullPointerException thrown while handling a window focus change.
 */
package com.dradatro.android.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DradatroWebView extends WebView {

	public DradatroWebView(Context context) {
		super(context);
	}

	public DradatroWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DradatroWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Only NullPointerException is caught; any other exception from the focus callback still
		// propagates.
		try {
			super.onWindowFocusChanged(hasWindowFocus);
		} catch(final NullPointerException e){
			// ignored
		}
	}
}
