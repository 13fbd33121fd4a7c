/*
 * Click listener that calls finish() on the activity given to its constructor, closing that screen
 * on any click.
 */
package app.core;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
final class FinishClickListener implements View.OnClickListener {
  final BaseActivity activity;

  FinishClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
