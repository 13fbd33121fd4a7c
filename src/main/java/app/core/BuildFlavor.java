package app.core;

/**
 * This build is the production release: no debug tools, no staging servers.
 */
public final class BuildFlavor {

    private BuildFlavor() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isStaging() {
        return false;
    }
}
