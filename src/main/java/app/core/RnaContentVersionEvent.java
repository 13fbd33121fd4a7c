/*
 * Attribute event whose map has the single key "rna_content_version", mapped to the given version
 * string.
 */
package app.core;

import kotlin.Pair;
import java.util.Collections;
import java.util.Map;

/**
 * An Event which carries the RNA Content Version as attribute
 */
public final class RnaContentVersionEvent extends CrmAttributes {

    public RnaContentVersionEvent(String rnaContentVersion) {
        super(pairAttributes(rnaContentVersion));
    }

    private static Map pairAttributes(String rnaContentVersion) {
        Pair pair = new Pair("rna_content_version", rnaContentVersion);
        // The Pair is only unpacked again into an immutable single-entry map.
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
