/*
 * Exposes an Application instance and whether it is ready for use.
 */
package app.core;

import android.app.Application;

public interface ApplicationProvider {
  Application getApplication();

  boolean isReady();
}
