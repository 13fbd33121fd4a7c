/*
 * Base RecyclerView holder that remembers the last bound item and passes it to an optional click
 * callback when the row is tapped. Subclasses call super.bind so that the stored item stays
 * current.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.support.v7.widget.RecyclerView;
import android.view.View;

    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind, and a click before then throws.
         */
        ListItem2 item;

        public ItemViewHolder(View itemView) {
            // Without a callback, taps are ignored.
            this(itemView, null);
        }

        public ItemViewHolder(View view, Function1<? super ListItem2, Unit> onClick) {
            super(view);
            Intrinsics.checkParameterIsNotNull((Object) view, "itemView");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function1<? super ListItem2, Unit> callback2 = onClick;
                    if (callback2 != null) {
                        // The item is read at click time, so the callback receives whatever was
                        // bound last.
                        ListItem2 object = item;
                        if (object == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                        }
                        callback2.invoke(object);
                    }
                }
            });
        }

        public void bind(ListItem2 item, boolean triggerAnimation) {
            Intrinsics.checkParameterIsNotNull((Object) item, "item");
            this.item = item;
        }
    }
