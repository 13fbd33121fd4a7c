/*
 * Binds a section header. The label shows the title resource, formatted with the item's
 * subtitleResId when that isn't -1. A CTA button, shown only for selected items, reports the bound
 * item to the listener given at construction.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import kotlin.Unit;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder for the friends list's section item.
 */
public final class SectionViewHolder extends ItemViewHolder {
    final Function1<StringListItem, Unit> ctaListener;
    /**
     * Sentinel meaning the item carries no number to put into the title.
     */
    private final int noValue = -1;

    public SectionViewHolder(View itemView, Function1<? super StringListItem, Unit> callback) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");

        this.ctaListener = (Function1<StringListItem, Unit>) callback;

    }

    @Override
    public void bind(final ListItem2 item, boolean shouldHighlight) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        View view = itemView;
        // With the sentinel, getText keeps any styling in the title resource. Otherwise the title
        // is a format pattern: for subtitleResId 3, its integer placeholder is filled with 3 using
        // the default locale.
        if (((StringListItem) item).subtitleResId == this.noValue) {
            TextView itemSectionLabel = (TextView) view.findViewById(R.id.itemSectionLabel);
            Intrinsics.checkExpressionValueIsNotNull(itemSectionLabel, "itemSectionLabel");
            Context context = view.getContext();
            itemSectionLabel.setText(context.getText(((StringListItem) item).titleResId));
        } else {
            TextView itemSectionLabel = (TextView) view.findViewById(R.id.itemSectionLabel);
            Intrinsics.checkExpressionValueIsNotNull(itemSectionLabel, "itemSectionLabel");
            Context context = view.getContext();
            String string = context.getString(((StringListItem) item).titleResId);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(item.name)");
            String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(((StringListItem) item).subtitleResId)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            itemSectionLabel.setText(format);
        }
        ActionButton buttonCTA = (ActionButton) view.findViewById(R.id.itemSectionCTA);
        if (((StringListItem) item).selected) {
            buttonCTA.setVisibility(View.VISIBLE);
        } else {
            buttonCTA.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures that bind's item, so a recycled header
        // reports the section it now shows; the null check skips the call when no listener was
        // given.
        buttonCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Function1<StringListItem, Unit> listener = ctaListener;
                if (listener != null) {
                    listener.invoke((StringListItem) item);
                }
            }
        });
    }
}
