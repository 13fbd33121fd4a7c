/*
 * Abstract base exposing the toolbar view as a final field. The 0 passed up means no observable
 * fields are tracked.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarBindingBase extends ViewDataBinding {

  // views
  @NonNull
  public final Toolbar toolbar;

  protected ToolbarBindingBase(DataBindingComponent bindingComponent, View root, Toolbar toolbar
  ) {
    super(bindingComponent, root, 0);
    this.toolbar = toolbar;
  }

}
