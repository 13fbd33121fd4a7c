/*
 * A Runnable whose run method performs no work when it is invoked.
 */
package app.core;

public final class NoOpRunnable implements Runnable {

  private final ReactNativeManager mManager;

  public NoOpRunnable(ReactNativeManager manager) {
    super();
    mManager = manager;
  }

  @Override
  public void run() {
  }
}
