// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): sends click reports one after the other.
package app.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestDispatcher {
    public static final ClickRequest.Listener responseListener = (url, statusCode) -> Log.d("RequestDispatcher", url + ": " + statusCode);
    public static final ClickRequest.ErrorListener errorListener = (url, error) -> Log.w("RequestDispatcher", url, error);

    private static RequestDispatcher instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized RequestDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public void enqueue(ClickRequest request) {
        executor.execute(request);
    }
}
