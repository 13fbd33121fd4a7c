/*
 * CRM attributes holding a single entry, last_user_switch_at, set to the current time as a UTC
 * date string captured when the object is constructed.
 */
package app.core;

import kotlin.Pair;
import java.util.Collections;
import java.util.Map;

public final class LastUserSwitchAttributes extends CrmAttributes {

    public LastUserSwitchAttributes() {
        super(createAttributes());
    }

    private static Map<String, ?> createAttributes() {
        Pair<String, String> pair = new Pair<>("last_user_switch_at", CrmDateUtil.toUtcDateString(System.currentTimeMillis()));
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

}
