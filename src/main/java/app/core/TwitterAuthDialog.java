/*
 * A dialog that shows a web login page under an icon title bar, with a progress dialog covering
 * page loads. onCreate builds the layout and starts loading the url. The inner web client then
 * updates the title, shows or hides the progress dialog, and reports through AuthCallback:
 * onComplete when a redirect begins with the connect scheme, onError when a page fails. Either
 * outcome closes the dialog.
 */
package app.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwitterAuthDialog extends Dialog {
    /**
     * Landscape size
     */
    static final float[] LANDSCAPE_SIZE = {460, 260};
    /**
     * Portrait size
     */
    static final float[] PORTRAIT_SIZE = {280, 420};
    static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private final String url;
    private final AuthCallback listener;
    private ProgressDialog progressDialog;
    private WebView webView;
    private LinearLayout container;
    private TextView titleView;
    private Context context;
    /**
     * Resource ids for the progress message string and the title icon, both resolved in onCreate.
     */
    private int messageId;
    private int iconId;

    public TwitterAuthDialog(Context context, String url,
                             AuthCallback authCallback, int messageId, int iconId) {
        super(context);
        this.url = url;
        this.listener = authCallback;
        this.context = context;
        this.messageId = messageId;
        this.iconId = iconId;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        // onStop dismisses progressDialog directly, so it relies on onCreate having created it
        // first.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(context.getString(messageId));
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // This is requested before addContentView below, because window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable icon = getContext().getResources().getDrawable(iconId);

        titleView = new TextView(getContext());
        titleView.setText("Twitter");
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(0xffbbd7e9);
        titleView.setPadding(6, 4, 4, 4);
        titleView.setCompoundDrawablePadding(6);
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        titleView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        container.addView(titleView);

        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading starts here, and its callbacks go to the AuthWebViewClient set just above.
        webView.loadUrl(url);
        webView.setLayoutParams(MATCH_PARENT_PARAMS);
        container.addView(webView);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Portrait is chosen when the display is taller than wide; a square display gets the
        // landscape size.
        float[] dimensions = (display.getWidth() < display.getHeight()) ?
                PORTRAIT_SIZE : LANDSCAPE_SIZE;
        // Sizes are dp converted to pixels with rounding: at density 2, portrait 280x420 becomes
        // 560x840.
        addContentView(container, new FrameLayout.LayoutParams(
                (int) (dimensions[0] * scale + 0.5f), (int) (dimensions[1] * scale + 0.5f)));
    }

    @Override
    protected final void onStop() {
        super.onStop();
        progressDialog.dismiss();
        dismiss();
    }

    public interface AuthCallback {
        void onComplete(String callbackUrl);

        /**
         * The web client below always passes canRetry as false.
         */
        void onError(boolean canRetry, String errorMessage);
    }

    final class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            final String title = webView.getTitle();
            // A null or empty page title leaves the previous text, initially "Twitter", in place.
            if (title != null && title.length() > 0) {
                titleView.setText(title);
            }
            if (progressDialog == null) {
                return;
            }
            // The dismiss is guarded and an IllegalArgumentException is ignored, so a finish
            // callback that arrives after the window is gone does not crash.
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // swallow
                }
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.withTag("Twitter-WebView").debug("Loading URL: " + url);
            super.onPageStarted(view, url, favicon);
            // The progress dialog is shown only while this dialog is visible, so loads after
            // dismissal show no spinner.
            if(TwitterAuthDialog.this.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.withTag("Twitter-WebView").debug("Page error: " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error is reported before dismissing; dismissal runs onStop, which also closes
            // the progress dialog.
            listener.onError(false, description);
            if(isShowing()) {
                dismiss();
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.withTag("Twitter-WebView").debug("Redirecting URL " + url);
            if (url.startsWith("twitterapp://connect")) {
                listener.onComplete(url);
                if(isShowing()) {
                    TwitterAuthDialog.this.dismiss();
                }
                return true;
            }
            return false;
        }
    }
}
