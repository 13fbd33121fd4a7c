/*
 * A WebView that tells one optional listener about every redraw request. invalidate() runs the
 * normal WebView invalidation first and then calls the callback set through
 * setOnInvalidateCallback.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CallbackWebView extends WebView {
    private OnInvalidateListener invalidateCallback;

    public interface OnInvalidateListener {
        void onInvalidate();
    }

    public CallbackWebView(Context context) {
        super(context);
    }

    public CallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallbackWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // The listener is null until one is set, and passing null to the setter turns the
        // notification off again.
        if (this.invalidateCallback != null) {
            this.invalidateCallback.onInvalidate();
        }
    }

    public void setOnInvalidateCallback(OnInvalidateListener listener) {
        this.invalidateCallback = listener;
    }
}
