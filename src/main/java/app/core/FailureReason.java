/*
 * Wraps an exception; null becomes a placeholder, so reason is never null.
 */
package app.core;

public class FailureReason {
   public final Exception reason;

   public FailureReason(Exception reason) {
      if(reason == null) {
         reason = new Exception("Unknown reason");
      }

      this.reason = reason;
   }
}
