/*
 * Runs web service requests one at a time on a single background worker thread, in the order they
 * were added. enqueue and enqueueAll check connectivity when init has supplied a
 * ConnectivityManager. When offline they fail requests at once with -500; otherwise they append to
 * the shared Vector and wake the worker. The worker takes the first queued request and calls
 * dispatch, which adds default and bearer token headers and makes the blocking HTTP call through
 * HttpHelper. After a success, a chained nextRequest is dispatched immediately on the same thread.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradatro.android.webservice.Webservice;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class RequestQueue {
    /**
     * Shared between the enqueuing threads and the worker, which waits on lock while the queue is
     * empty.
     */
    static Vector<WebserviceRequest> queue;
    /**
     * Set in wakeWorker under the class monitor, and cleared by the worker when its loop ends.
     */
    static boolean running;
    /**
     * The worker loop runs until this becomes true, and it is reset to false each time a worker
     * starts.
     */
    static boolean stopped;
    static Object lock;
    static CancelListener cancelListener;
    /**
     * Holds the application context, so these static fields do not keep an Activity alive;
     * multipart uploads need it.
     */
    static Context appContext;
    private static Thread workerThread;
    private static ConnectivityManager connectivityManager;

    static {
        RequestQueue.lock = new Object();
        RequestQueue.queue = new Vector<WebserviceRequest>();
        RequestQueue.running = false;
        RequestQueue.stopped = false;
    }

    // Starts the worker thread if needed, otherwise wakes it up to process new requests.
    private static synchronized void wakeWorker() {
        if (!RequestQueue.running) {
            // Marked running before the thread starts, so a second enqueue can't start a second
            // worker.
            RequestQueue.running = true;
            RequestQueue.workerThread = new Thread() {
                @Override
                public final void run() {
                    resetStopped();
                    while (!RequestQueue.stopped) {
                        synchronized (RequestQueue.lock) {
                            // Checked under the lock, so a notify between check and wait is not
                            // lost.
                            if (RequestQueue.queue.isEmpty()) {
                                try {
                                    RequestQueue.lock.wait();
                                }
                                catch (InterruptedException ex) {}
                            }
                        }
                        // Rechecked after the wait, since wait can return on an interrupt, or on a
                        // notify, with nothing left to take.
                        if (!RequestQueue.stopped && !RequestQueue.queue.isEmpty()) {
                            // Taken from the front, so requests run in insertion order, and the
                            // HTTP call in dispatch blocks this thread until it completes.
                            final WebserviceRequest request = RequestQueue.queue.firstElement();
                            RequestQueue.queue.remove(request);
                            dispatch(request);
                        }
                    }
                    RequestQueue.running = false;
                    if (RequestQueue.cancelListener != null) {
                        RequestQueue.cancelListener.onCanceled();
                    }
                }
            };
            RequestQueue.workerThread.start();
        }
        else {
            synchronized (RequestQueue.lock) {
                RequestQueue.lock.notify();
            }
        }
    }

    /**
     * Checks connectivity once for the whole list. When offline, each request with a callback gets
     * onError(-500) on the caller's thread and nothing is queued. If init has not been called, the
     * network is treated as available.
     */
    public static void enqueueAll(final List<WebserviceRequest> requests) {
        boolean b = true;
        if (null != RequestQueue.connectivityManager) {
            final NetworkInfo activeNetworkInfo = RequestQueue.connectivityManager.getActiveNetworkInfo();
            b = (null != activeNetworkInfo && activeNetworkInfo.isConnectedOrConnecting());
        }
        if (!b) {
            for (final WebserviceRequest request : requests) {
                if (null != request.callback) {
                    request.callback.onError(-500, new Exception("no connection"), "", new Hashtable<String, String>());
                }
            }
            return;
        }
        // Added before the worker is woken, so the worker finds the requests when it checks the
        // queue.
        RequestQueue.queue.addAll(requests);
        wakeWorker();
    }

    static boolean resetStopped() {
        return RequestQueue.stopped = false;
    }

    /**
     * Must run before multipart requests, which need appContext, and before connectivity checks
     * can take effect; a null context leaves both unset.
     */
    public static void init(final Context context) {
        if (context == null) {
            return;
        }
        RequestQueue.appContext = context.getApplicationContext();
        RequestQueue.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs on the worker thread. Default headers are merged into the request's own table,
     * overwriting equal keys, and a bearer token is added only if no Authorization header is
     * present after that merge. The method string is matched exactly, so, for example, "get"
     * matches no branch and the request is dropped without a callback.
     */
    static void dispatch(final WebserviceRequest request) {
        request.internalCallback = new ResponseCallback() {
            @Override
            public final void onSuccess(final int statusCode, final String response, final Hashtable<String, String> responseHeaders) {
                if (request.callback != null) {
                    request.callback.onSuccess(statusCode, response, responseHeaders);
                }
                if (null != request.nextRequest) {
                    // The chained request is dispatched at once from inside this callback,
                    // skipping the queue and the connectivity check, and an error stops the chain.
                    dispatch(request.nextRequest);
                }
            }

            @Override
            public final void onError(final int statusCode, final Exception exception, final String response, final Hashtable<String, String> responseHeaders) {
                Logger.tag("WebService_lib").error(exception, request.url + " failed with status " + statusCode + " response " + response);
                if (request.callback != null) {
                    request.callback.onError(statusCode, exception, response, responseHeaders);
                }
            }
        };
        request.headers.putAll(Webservice.getDefaultHeaders());
        if (Webservice.getAccessToken() != null && !request.headers.containsKey("Authorization")) {
            request.headers.put("Authorization", "Bearer " + Webservice.getAccessToken());
        }
        if (request instanceof MultipartRequest) {
            final MultipartRequest multipartRequest = (MultipartRequest)request;
            HttpHelper.postMultipart(RequestQueue.appContext, multipartRequest.url, multipartRequest.uri,
                    multipartRequest.formFieldName, multipartRequest.mimeType, multipartRequest.headers, multipartRequest.formParams,
                    multipartRequest.internalCallback);
        }
        else if (request.method.equals("POST")) {
            HttpHelper.post2(request.url, request.headers, request.body, request.internalCallback);
        }
        else if (request.method.equals("GET")) {
            HttpHelper.get2(request.url, request.headers, request.internalCallback);
        }
        else if (request.method.equals("DELETE")) {
            HttpHelper.delete2(request.url, request.headers, request.internalCallback);
        }
        else if (request.method.equals("PUT")) {
            HttpHelper.put2(request.url, request.headers, request.body, request.internalCallback);
        }
    }

    /**
     * A null request is ignored. As in enqueueAll, a failed connectivity check reports
     * onError(-500) on the caller's thread instead of queuing the request.
     */
    public static void enqueue(final WebserviceRequest request) {
        if (request == null) {
            return;
        }
        boolean b = true;
        if (RequestQueue.connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = RequestQueue.connectivityManager.getActiveNetworkInfo();
            b = (null != activeNetworkInfo && activeNetworkInfo.isConnectedOrConnecting());
        }
        if (!b) {
            if (null != request.callback) {
                request.callback.onError(-500, new Exception("no connection"), "", new Hashtable<String, String>());
            }
            return;
        }
        RequestQueue.queue.add(request);
        wakeWorker();
    }

    public interface CancelListener {
        void onCanceled();
    }
}
