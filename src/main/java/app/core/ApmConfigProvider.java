/*
 * Implemented by the application so reporting helpers can reach its APM settings.
 */
package app.core;

public interface ApmConfigProvider {

  @SuppressWarnings ( "WeakerAccess" )
  ApmConfig getApmConfig();

}
