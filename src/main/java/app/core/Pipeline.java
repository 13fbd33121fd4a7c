/*
 * initialize loads the native library named imagepipeline, and EMPTY_LIST is a shared list that
 * rejects changes.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pipeline {

    public static void initialize() {
        NativeLibraries.load("imagepipeline");
    }

    public static final List<String> EMPTY_LIST =
            Collections.unmodifiableList(new ArrayList<String>());
}
