/*
 * Clears the fragment's click guard so that prev and next presses are accepted again.
 */
package app.core;

final class ClickResetTask implements Runnable {
    final WorkoutFragment fragment;

    ClickResetTask(WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.clickGuard.set(false);
    }
}
