/*
 * Describes one file upload for the request queue: a POST with no string body, plus the file Uri,
 * its MIME type, the form field name and extra form fields.
 */
package app.core;

import android.net.Uri;

import java.util.Hashtable;

public final class MultipartRequest	extends WebserviceRequest
{
    public Hashtable<String, String> formParams;
    public String formFieldName;
    public String mimeType;
    public Uri uri;

    public MultipartRequest(final String url, final String formFieldName, final String mimeType,
                            final Hashtable<String, String> headers, final Hashtable<String, String> formParams,
                            final ResponseCallback callback, final Uri uri) {
        // RequestQueue.dispatch detects this type and sends it through HttpHelper.postMultipart,
        // so the method and body given here are not used for sending.
        super(url, "POST", headers, null, callback);
        this.uri = uri;
        this.formParams = formParams;
        this.formFieldName = formFieldName;
        this.mimeType = mimeType;
    }
}
