package app.core;

import java.io.File;
import java.io.FileFilter;

/**
 * An implementation of FileFilter that accepts all pathnames.
 */
final class AcceptAllFileFilter implements FileFilter {

    /**
     * Stateless, so one shared instance serves every caller; the constructor is private.
     */
    static final FileFilter instance = new AcceptAllFileFilter();

    private AcceptAllFileFilter() {}

    @Override
    public final boolean accept(File f) {
        return true;
    }
}
