/*
 * Base binding for the paywall buttons layout. It holds final references to the root layout, the
 * three action buttons, four spaces, the special-offer annotation, the terms text and the top
 * guideline. The constructor assigns each once from views the subclass supplies.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

public abstract class PaywallButtonsBindingBase extends ViewDataBinding {

  @NonNull
  public final TextView bottomTerms;

  @NonNull
  public final ActionButton button1;

  @NonNull
  public final ActionButton button2;

  @NonNull
  public final ActionButton button3;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final SpecialOfferAnnotation specialOfferAnnotation;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected PaywallButtonsBindingBase(DataBindingComponent bindingComponent, View root_,
      ConstraintLayout rootLayout, TextView bottomTerms, ActionButton button1,
      ActionButton button2, ActionButton button3, SpecialOfferAnnotation specialOfferAnnotation,
      Space space1, Space space2, Space space3, Space space4, Guideline topGuideline) {
    // 0 tells ViewDataBinding that no local observable fields exist, which matches onFieldChange
    // in PaywallButtonsBindingImpl always returning false.
    super(bindingComponent, root_, 0);
    // The parameter order differs from the field declaration order. Callers must pass views in
    // parameter order: root layout, terms, three buttons, annotation, four spaces, then the
    // guideline.
    this.rootLayout = rootLayout;
    this.bottomTerms = bottomTerms;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.specialOfferAnnotation = specialOfferAnnotation;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.topGuideline = topGuideline;
  }
}
