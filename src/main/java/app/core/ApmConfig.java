/*
 * Abstract settings for APM reporting: an enabled flag plus environment and branch labels.
 */
package app.core;

public abstract class ApmConfig {

  public abstract boolean isEnabled();
  public abstract String getEnvironment();
  public abstract String getBranch();

}
