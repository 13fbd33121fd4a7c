/*
 * Base for click loggers. Subclasses supply a preparation step and a tracker type, and they share
 * logClick, which queues a request for a non-empty click URL on the shared dispatcher.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public abstract class ClickLogger {

    public abstract void prepare();

    public abstract ClickTracker.Type getTracker();

    protected final void logClick(Context context, String url, Map<String, String> headers) {
        if (!TextUtils.isEmpty(url)) {
            RequestDispatcher util = RequestDispatcher.getInstance(context);
            // An AlternateClickLogger subclass gets an AlternateClickRequest and any other
            // subclass a ClickRequest. Both requests use the dispatcher's shared response and
            // error listeners and the given headers.
            if (this instanceof AlternateClickLogger) {

                if (!TextUtils.isEmpty(url)) {
                    util.enqueue(new AlternateClickRequest(url, RequestDispatcher.responseListener, RequestDispatcher.errorListener, headers));
                }

            } else {
                if (!TextUtils.isEmpty(url)) {
                    util.enqueue(new ClickRequest(url, RequestDispatcher.responseListener, RequestDispatcher.errorListener, headers));
                }
            }
        }
        // The debug line is written even when the URL is empty and nothing was queued.
        DebugLog.log(context, "Click logged");
    }

}
