package app.core;

/**
 * Loads the hidden classes of the tamper check. They are not part of this build, so loading
 * fails; the configuration keeps tamper detection off.
 */
public final class ProtectedClasses {

    private ProtectedClasses() {
    }

    public static Object load(char key, int offset, int length) {
        throw new UnsupportedOperationException("protected classes are not part of this build");
    }
}
