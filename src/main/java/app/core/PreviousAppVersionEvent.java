/*
 * CRM attributes holding a single entry, "previous_app_version" mapped to the given version.
 */
package app.core;

import kotlin.Pair;
import java.util.Collections;
import java.util.Map;

public final class PreviousAppVersionEvent extends CrmAttributes {

    public PreviousAppVersionEvent(String appVersion) {
        super(createAttributes(appVersion));
    }

    private static Map createAttributes(String appVersion) {
        Pair pair = new Pair("previous_app_version", appVersion);
        // The singleton map cannot be changed after it is built.
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        return map;
    }
}
