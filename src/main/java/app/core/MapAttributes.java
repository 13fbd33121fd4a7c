/*
 * Passes its second map to CrmAttributes and keeps the first map as source.
 */
package app.core;

import java.util.Map;

public final class MapAttributes extends CrmAttributes {
    final Map source;

    public MapAttributes(Map map, Map manipulateValue) {
        super(manipulateValue);
        this.source = map;
    }
}
