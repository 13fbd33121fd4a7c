package app.core;

/**
 * The outcome of an action that needed a permission: whether it succeeded and whether the
 * permission was granted.
 */
final class ActionResult {
    final boolean success;
    final boolean permissionGranted;

    ActionResult(boolean success, boolean permissionGranted) {
        this.success = success;
        this.permissionGranted = permissionGranted;
    }
}
