package app.core;

/**
 * A mutable wrapper: model is public and can be replaced at any time.
 */
public class ModelHolder {
   public Model model;

   public ModelHolder(Model model) {
      this.model = model;
   }
}
