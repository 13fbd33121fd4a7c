/*
 * Constructing one sets everything up: each child the RecyclerView attaches gets one shared click
 * listener. That listener asks the RecyclerView for the tapped view's adapter position when the
 * click happens and passes it to onItemClickListener, if one is set.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;

/**
 * Item clicks for a RecyclerView: it tags itself on the view (item_click_support) and reports the
 * adapter position of each tapped item.
 */
public final class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener onItemClickListener;
    private final RecyclerView recyclerView;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // The position is looked up on each click rather than stored, so it stays right
                // after items move. It can be RecyclerView.NO_POSITION.
                onItemClickListener.onItemClick(recyclerView.getChildAdapterPosition(view));
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set again on every attach, so recycled views keep it.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
