// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): a click report: a GET of the click URL with the given headers.
package app.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ClickRequest implements Runnable {
    public interface Listener {
        void onResponse(String url, int statusCode);
    }

    public interface ErrorListener {
        void onError(String url, IOException error);
    }

    private final String url;
    private final Listener listener;
    private final ErrorListener errorListener;
    private final Map<String, String> headers;

    public ClickRequest(String url, Listener listener, ErrorListener errorListener, Map<String, String> headers) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int statusCode = connection.getResponseCode();
            connection.disconnect();
            listener.onResponse(url, statusCode);
        } catch (IOException e) {
            errorListener.onError(url, e);
        }
    }
}
