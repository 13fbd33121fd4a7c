/*
 * Single-method callback that receives the View on which an accept click happened.
 */
package app.core;

import android.view.View;

public interface AcceptListener {
    void onAcceptClicked(View view);
}
