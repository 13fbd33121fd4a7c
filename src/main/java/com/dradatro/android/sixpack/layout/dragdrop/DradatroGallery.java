/*
 * A horizontal gallery that lays out one content view per adapter item from left to right,
 * separated by a fixed gap, with an optional divider centred in the gap after each item. Items are
 * keyed by adapter id in itemsById, so the same views follow the same data across changes. When
 * the data changes, onDataSetChanged rebinds the items that remain and parks the rest in
 * per-view-type recycle lists. onMeasure and onLayout then take parked items or create new ones
 * for ids that have none, and animate moves and fade-ins. setAdapter must run before a data change
 * or a measure, because it builds one recycle list per view type.
 */
package com.dradatro.android.sixpack.layout.dragdrop;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DradatroGallery extends ViewGroup {

	/**
	 * Gap in pixels between neighbouring content views, set to 8dp in every constructor.
	 */
	protected int itemSpacing;
	GalleryAdapter adapter;
	private int dividerWidth;
	private int dividerHeight;
	/**
	 * Width found by the last onMeasure, padding included, before it is resolved against the
	 * measure spec.
	 */
	private int requiredWidth;
	
	private boolean animateChanges = true;
	
	/**
	 * One list per adapter view type, indexed by getItemViewType. Items wait here between a data
	 * change and the next layout pass.
	 */
	ArrayList<ArrayList<GalleryItem>> recycledViews = new ArrayList<ArrayList<GalleryItem>>();
	
	protected Map<Long, GalleryItem> itemsById = new HashMap<Long, GalleryItem>();
	/**
	 * Second map that onDataSetChanged fills with surviving items and then swaps with itemsById.
	 */
	Map<Long, GalleryItem> spareItemsById = new HashMap<Long, GalleryItem>();
	
	private DataSetObserver dataSetObserver = new GalleryDataObserver(this);
	
	/**
	 * Rebinds the current items to the adapter's data, recycles items whose ids are gone
	 * and requests a layout if anything moved, appeared or disappeared.
	 */
	void onDataSetChanged() {
		final int size = adapter.getCount();
		boolean changed = false;
		for(int i=0; i<size; i++){
			final long id = adapter.getItemId(i);
			
			// Removing the entry means that, after this loop, itemsById holds only ids the adapter
			// no longer reports.
			GalleryItem item = itemsById.remove(id);
			if(item != null){
				spareItemsById.put(id, item);
				if(item.position != i){
					changed = true;
				}
				applyData(item, i);
			}
			else {
				// This id has no item yet; measure or layout will obtain one.
				changed = true;
			}
		}
		
		// Each leftover item is hidden, cleared of translation and marked -1 so it is treated as
		// new when reused.
		for (Long id : itemsById.keySet()) {
			GalleryItem item = itemsById.get(id);
			item.contentView.setVisibility(View.GONE);
			item.contentView.setTranslationX(0);
			item.contentView.setTranslationY(0);
			if(item.dividerView != null){
				item.dividerView.setVisibility(View.GONE);
				item.dividerView.setTranslationX(0);
				item.dividerView.setTranslationY(0);
			}
			item.position = -1;
			recycledViews.get(item.viewType).add(item);
			changed = true;
		}
		itemsById.clear();
		
		Map<Long, GalleryItem> oldItems = itemsById;
		itemsById = spareItemsById;
		spareItemsById = oldItems;
		
		if(changed){
			requestLayout();
		}
	}
	
	public DradatroGallery(Context context) {
		super(context);
		initSpacing(context);
	}

	public DradatroGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSpacing(context);
	}
	
	public DradatroGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSpacing(context);
	}
	
	private void initSpacing(Context context) {
		// Converts 8dp to pixels, so at a density of 2.0 the gap is 16 px.
		itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		if(adapter != null){
			final int size = adapter.getCount();
			for(int i=0; i<size; i++){
				final long id = adapter.getItemId(i);
				
				GalleryItem item = itemsById.get(id);
				if(item == null){
					item = obtainItem(i, id);
				}
				final int cellHeight = item.contentView.getMeasuredHeight();
				final int cellWidth = item.contentView.getMeasuredWidth();

				// Position -1 marks an item that was just created or taken from recycling, so it
				// is faded in rather than moved.
				if(item.position == -1){
					item.contentView.layout(x, y, x+cellWidth, y+cellHeight);
					
					if(animateChanges){
						item.contentView.setTranslationX(0);
						item.contentView.setTranslationY(0);
						item.contentView.setAlpha(0);
						item.contentView.animate().alpha(1);
					}
				}
				else {
					// The old on-screen position includes any translation. Setting X and Y back
					// after layout turns the jump into a translation that animates to zero. For
					// example, an old x of 100 and a new left of 200 give translationX -100, which
					// then animates to 0.
					final int oldX = (int)item.contentView.getX();
					final int oldY = (int)item.contentView.getY();
					item.contentView.layout(x, y, x+cellWidth, y+cellHeight);
					
					if(animateChanges){
						item.contentView.setX(oldX);
						item.contentView.setY(oldY);
						
						item.contentView.animate().translationX(0).translationY(0);
					}
					else {
						item.contentView.setTranslationX(0);
						item.contentView.setTranslationY(0);
					}

				}
				item.position = i;
				
				if(item.dividerView != null){
					dividerHeight = item.dividerView.getMeasuredHeight();
					dividerWidth = item.dividerView.getMeasuredWidth();
					
					item.dividerView.setTranslationX(0);
					
					// The adapter chooses how far below the content top the divider sits.
					final int dividerY = y + adapter.getDividerOffset(item.contentView, item.dividerView);
					
					// Centres the divider in the gap after the cell. With x 0, cellWidth 100,
					// spacing 16 and a divider 4 wide, it spans 106 to 110.
					item.dividerView.layout(x + cellWidth + (itemSpacing / 2) - (dividerWidth / 2), dividerY, x + cellWidth + (itemSpacing / 2) + (dividerWidth / 2), dividerY + dividerHeight);
				}

				x += cellWidth + itemSpacing;
			}
		}
		
		// Dividers are brought to the front so they draw above the content views.
		for (GalleryItem item : itemsById.values()) {
			if(item.dividerView != null){
				item.dividerView.bringToFront();
			}
		}
		
		// Recycled items not reused during this pass are laid out with zero size at the
		// bottom-right corner. The lists are then emptied, so these items are not handed out
		// again.
		final int right = getMeasuredWidth();
		final int bottom = getMeasuredHeight();
		for(ArrayList<GalleryItem> recycled : recycledViews){
			for (GalleryItem galleryItem : recycled) {
				galleryItem.contentView.layout(right, bottom, right, bottom);
				
				if(galleryItem.dividerView != null){
					galleryItem.dividerView.layout(right, bottom, right, bottom);
				}
			}
			recycled.clear();
		}
		
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		GalleryItem item = null;
		if(adapter != null){
			final int size = adapter.getCount();

			for(int i=0; i<size; i++){
				final long id = adapter.getItemId(i);
				
				item = itemsById.get(id);
				if(item == null){
					item = obtainItem(i, id);
				}
				
				// Each child is measured with this view's own specs. Width adds the cell width
				// plus one gap, and height keeps the tallest cell.
				measureChild(item.contentView, widthMeasureSpec, heightMeasureSpec);
				if(item.dividerView != null){
					measureChild(item.dividerView, widthMeasureSpec, heightMeasureSpec);
				}
				
				height = Math.max(height, item.contentView.getMeasuredHeight());
				width += (item.contentView.getMeasuredWidth() + itemSpacing);
			}
		}
		
		// Drops the gap after the last cell. If the last item has a divider, half of the gap plus
		// the divider width is added back. Two cells 100 wide with spacing 16 give 216, and a
		// 4-wide divider raises this to 226.
		width = width - itemSpacing;
		if(item != null && item.dividerView != null){
			width += (itemSpacing + item.dividerView.getMeasuredWidth()) / 2;
		}
		
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		
		requiredWidth = width;
		
		setMeasuredDimension(resolveSize(Math.max(requiredWidth, getMinimumWidth()), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
	
	@Override
	public int getMinimumWidth() {
		// View.getMinimumWidth only exists from Jelly Bean on, so older releases use 0.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			return super.getMinimumWidth();
		}
		return 0;
	}
	
	private GalleryItem obtainItem(int i, long id) {
		GalleryItem item;
		int viewType = adapter.getItemViewType(i);
		// Reuses the first parked item of the same view type, shows its views again and marks it
		// new so layout fades it in.
		if(recycledViews.get(viewType).size() > 0){
			item = recycledViews.get(viewType).remove(0);
			item.contentView.setVisibility(View.VISIBLE);
			if(item.dividerView != null){
				item.dividerView.setVisibility(View.VISIBLE);
			}
			item.position = -1;
		}
		else {
			item = createItem();
		}
		item.viewType = viewType;
		
		applyData(item, i);
		
		itemsById.put(id, item);
		
		return item;
	}
	
	public void applyData(GalleryItem galleryItem, int position){
		// The adapter may return the view it was given or a new one. A replaced view is taken out
		// of this group.
		final View contentView = adapter.getView(position, galleryItem.contentView, this);
		if(galleryItem.contentView != null && contentView != galleryItem.contentView){
			//TODO: recycle old content view
			removeView(galleryItem.contentView);
		}

		// Only views without a parent are added, and onAddContent runs just for them.
		// onApplyContent runs on every bind.
		if(contentView.getParent() == null){
			addView(contentView);
			onAddContent(contentView, position);
		}
		onApplyContent(contentView, position);
		
		galleryItem.contentView = contentView;
		
		// The adapter may return null here, and then the item has no divider.
		View dividerView = adapter.getDividerView(position, galleryItem.dividerView);
		if(galleryItem.dividerView != null && dividerView != galleryItem.dividerView){
			//TODO: recycle old divider view
			removeView(galleryItem.dividerView);
		}
		
		if(dividerView != null && dividerView.getParent() == null){
			addView(dividerView);
			onAddDevider(dividerView, position);
		}
		
		galleryItem.dividerView = dividerView;
	}
	
	/**
	 * Hooks for subclasses, empty here.
	 */
	public void onAddDevider(View contentView, int position){}
	public void onAddContent(View contentView, int position){}
	public void onApplyContent(View contentView, int position){}

	/**
	 * Registers the data observer, removes the views of every current and parked item, and builds
	 * one empty recycle list per view type. With a null adapter the recycle list set stays empty.
	 */
	public void setAdapter(GalleryAdapter galleryAdapter) {
		adapter = galleryAdapter;
		if(adapter != null){
			adapter.registerDataSetObserver(dataSetObserver );
		}
		
		for(ArrayList<GalleryItem> recycled : recycledViews){
			for (GalleryItem galleryItem : recycled) {
				removeView(galleryItem.contentView);
				removeView(galleryItem.dividerView);
			}
			recycled.clear();
		}
		recycledViews.clear();
		
		for (GalleryItem item : itemsById.values()) {
			removeView(item.contentView);
			removeView(item.dividerView);
		}
		itemsById = new HashMap<Long, GalleryItem>();
		itemsById.clear();
		
		if(adapter != null){
			recycledViews = new ArrayList<ArrayList<GalleryItem>>();
			for(int i=0; i<galleryAdapter.getViewTypeCount(); i++){
				recycledViews.add(new ArrayList<GalleryItem>());
			}
		}
		
		requestLayout();
	}

	protected GalleryItem createItem() {
		GalleryItem item = new GalleryItem(this);
		return item;
	}

	/**
	 * Returns null when no item is bound to the id.
	 */
	public View getContentView(long itemId) {
		GalleryItem item = itemsById.get(itemId);
		return item == null ? null : item.contentView;
	}
	
	public View getDividerView(long itemId) {
		GalleryItem item = itemsById.get(itemId);
		return item == null ? null : item.dividerView;
	}
	
	/**
	 * Holds 0 until the first measure.
	 */
	public int getRequiredWidth(){
		return requiredWidth;
	}
}
