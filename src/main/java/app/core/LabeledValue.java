/*
 * Mutable pair of a key and a description; the constructor takes the key first.
 */
package app.core;

public final class LabeledValue {
   public String description;
   public String key;

   public LabeledValue(String key, String description) {
      this.description = description;
      this.key = key;
   }
}
