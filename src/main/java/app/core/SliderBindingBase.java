/*
 * Abstract holder of the slider layout views, set once from the subclass constructor and exposed
 * as final public fields.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.ui.components.slider.RtSlider;

public abstract class SliderBindingBase extends ViewDataBinding {

  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final RtSlider slider;
  @NonNull
  public final View sliderAnnotationLine;
  @NonNull
  public final TextView sliderAnnotationValue;
  @NonNull
  public final TextView sliderValue;
  @NonNull
  public final TextView sliderValueDescription;

  protected SliderBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
      RtSlider slider, View sliderAnnotationLine, TextView sliderAnnotationValue, TextView sliderValue,
      TextView sliderValueDescription) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked, which matches
    // onFieldChange returning false in SliderBinding.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.slider = slider;
    this.sliderAnnotationLine = sliderAnnotationLine;
    this.sliderAnnotationValue = sliderAnnotationValue;
    this.sliderValue = sliderValue;
    this.sliderValueDescription = sliderValueDescription;
  }

}
