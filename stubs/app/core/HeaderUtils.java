// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the headers of every request.
package app.core;

import com.emarsys.mobileengage.MobileEngageConfig;

import java.util.HashMap;
import java.util.Map;

public final class HeaderUtils {
    public static Map<String, String> createDefaultHeaders(MobileEngageConfig config) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
