package app.core;

/**
 * Binding resource ids used by data binding.
*/
public final class BindingIds2 {
  /**
   * Id 0 is registered under the name "_all" in DataBinderMapper2.
   */
  public static final int ALL = 0;
}
