/*
 * Serializable item slot with a page position; its target view is transient, so it is skipped
 * during serialization.
 */
package app.core;

import android.view.View;

import java.io.Serializable;

public final class TargetedItem extends ItemSlot implements Serializable {
    private transient View targetView;


    public int position;

    public final void setTargetView(View view) {
        targetView = view;
    }
}
