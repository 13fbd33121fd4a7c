package app.core;

/**
 * A Runnable whose run has no effect.
 */
public final class NoOpRunnable implements Runnable {

  private final ReactManager mManager;

  public NoOpRunnable(ReactManager manager) {
    super();
    mManager = manager;
  }

  @Override
  public void run() {
  }
}
