/*
 * Mutable holder for a single SharingInfoModifier; the constructor accepts null.
 */
package app.core;

public class ModelHolder {
   public SharingInfoModifier model;

   public ModelHolder(SharingInfoModifier model) {
      this.model = model;
   }
}
