/*
 * Binds one action row. The base class first stores the item for click handling. Then this holder
 * fills the icon, title and subtitle from the item and tints the icon with a colour resource.
 */
package app.core;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

    /**
     * Вью в списке действий, которые можно выполнить
     */
    public final class ConnectItemViewHolder extends ItemViewHolder {


        /**
         * The click callback goes to the base class, which calls it with whatever item is bound
         * when the row is tapped.
         */
        public ConnectItemViewHolder(View view, Function1<? super ListItem2, Unit> onClick) {
            super(view, onClick);
            Intrinsics.checkParameterIsNotNull((Object) view, "view");
        }

        @Override
        public final void bind(ListItem2 item, boolean triggerAnimation) {
            Intrinsics.checkParameterIsNotNull((Object) item, "item");
            // The item is stored before the views are filled, so a tap on this row reports this
            // item.
            super.bind(item, triggerAnimation);
            View view = this.itemView;
            ((ImageView) view.findViewById(ResourceIds2.ViewIds.itemConnectIcon)).setImageResource(((PositionInfo) item).first);
            ((TextView) view.findViewById(ResourceIds2.ViewIds.itemConnectText)).setText(((PositionInfo) item).second);
            ((TextView) view.findViewById(ResourceIds2.ViewIds.itemConnectSubtext)).setText(((PositionInfo) item).third);
            // Every item is cast to PositionInfo: first is the icon drawable, second and third are
            // the texts, and fifth is the tint colour resource. Any other ListItem2 throws
            // ClassCastException.
            ImageView crop = (ImageView) view.findViewById(ResourceIds2.ViewIds.itemConnectIcon);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            // The colour resource is resolved against the row's context and applied as a colour
            // filter over the icon.
            crop.setColorFilter(ContextCompat.getColor(itemView.getContext(), ((PositionInfo) item).fifth));
        }
    }
