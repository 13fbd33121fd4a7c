/*
 * Holds two shared static instances: a Marker and the default login checker, which is
 * DefaultLoginChecker's singleton.
 */
package app.core;

public final class LoginCheckHolder {
    public static final Marker marker = new Marker((byte) 0);
    public static final LoginChecker defaultChecker = DefaultLoginChecker.instance;

    public static final class Marker {
        private Marker() {
        }

        public Marker(byte ignored) {
            this();
        }
    }
}
