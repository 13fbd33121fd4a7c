/*
 * Binds the find-friends-via-Facebook list row, where a tap on its framed layout runs the callback
 * given at construction.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import kotlin.Unit;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FindFriendsFacebookViewHolder extends ItemViewHolder {
    final Function0<Unit> onFacebookClick;

    /**
     * Forwards the tap to onFacebookClick; it takes no item, so nothing has to be bound before it
     * fires.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onFacebookClick.invoke();
        }
    }

    public FindFriendsFacebookViewHolder(View view, Function0<Unit> callback) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.onFacebookClick = callback;
        ((FrameLayout) itemView.findViewById(R.id.list_item_find_friends_facebook)).setOnClickListener(new ClickListener());
    }
}
