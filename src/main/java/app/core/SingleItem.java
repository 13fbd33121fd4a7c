/*
 * List row whose version is always 1. Every SingleItem therefore equals every other and hashes to
 * 1.
 */
package app.core;

public final class SingleItem implements ListItem2 {
    public final int version = 1;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SingleItem) {
            return ((SingleItem) obj).version == this.version;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return version;
    }
}
