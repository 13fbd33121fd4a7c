/*
 * Holds a three-number version and orders it by major, then minor, then patch, so 1.2.10 sorts
 * before 1.10.0 because 2 < 10; equals and hashCode agree with that order.
 */
package app.core;

/**
 * The major.minor.patch part of a {@link Version}, compared number by number.
 */
public final class VersionCore implements Comparable<VersionCore> {
    public final int major;
    public final int minor;
    public final int patch;

    public VersionCore(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int compareTo(VersionCore that) {
        int c = Integer.compare(major, that.major);
        if (c == 0) {
            c = Integer.compare(minor, that.minor);
        }
        return c == 0 ? Integer.compare(patch, that.patch) : c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VersionCore && compareTo((VersionCore) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the three numbers with factor 31, so 1.2.3 gives (31 + 2) * 31 + 3 = 1026.
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
