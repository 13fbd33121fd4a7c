/*
 * A navigation drawer entry built by DrawerItemBuilder from a fragment class and a view type. It
 * renders into a recycled list row through DrawerItemHolder, which is stored in the row's tag.
 * getView binds the title, icon, badges and one of three colour schemes. createFragment
 * instantiates the named fragment with its arguments. isAllowedFor starts an activity from the
 * first of intent, target class or URL that is set.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

public final class DrawerItem2 implements DrawerItem {
    /**
     * Holds the fragment class name; createFragment instantiates it and getTitle returns it.
     */
    String className;
    protected String countText;
    protected int iconRes;
    /**
     * Returned by getSortOrder.
     */
    public int itemId;
    public Bundle arguments;
    private Drawable icon;
    private Class targetClass;
    private String url;
    private Intent intent;
    protected int titleRes;
    /**
     * The title string shown in the row; the builder's withTitle sets it.
     */
    protected int titleResId;
    protected String newBadgeText;
    protected boolean showGoPro = false;
    protected boolean enabled = true;
    private boolean selected = false;
    private boolean visible = false;
    /**
     * Holds the view type passed to the builder rather than a list index; getViewType returns it.
     */
    int position;

    /**
     * Only DrawerItemBuilder creates instances, so each item starts enabled, unselected and
     * without badges.
     */
    private DrawerItem2() {

    }

    public static final class DrawerItemBuilder {
        public DrawerItem2 item = new DrawerItem2();

        public DrawerItemBuilder(Class<? extends Fragment> fragmentClazz, int viewType) {
            item.className = fragmentClazz.getName();
            item.position = viewType;
        }

        public final DrawerItemBuilder withTitle(@StringRes int titleResId) {
            item.titleResId = titleResId;
            return this;
        }

        public final DrawerItemBuilder withIcon(@DrawableRes int i) {
            item.iconRes = i;
            return this;
        }
    }

    @Override
    public final boolean isHeader() {
        return selected;
    }

    @Override
    public final boolean isAllowedFor(BaseActivity baseActivity) {
        // Targets are checked in order: intent, then targetClass, then url. The first non-null one
        // starts an activity and returns true; when none is set, the result is false.
        if (intent != null) {
            baseActivity.startActivity(intent);
            return true;
        }

        if (targetClass != null) {
            baseActivity.startActivity(new Intent(baseActivity, targetClass));
            return true;
        }

        if (url != null) {
            baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        return false;
    }

    @Override
    public final int getViewType() {
        return position;
    }

    @Override
    public final View getView(final Context context, int position, View view, ViewGroup viewGroup, DrawerAdapter adapter) {
        // A disabled item gets a fresh blank View instead of the row layout, and that view is
        // never reused as a holder row.
        if (!enabled) {
            // Disabled items are rendered as an empty view
            return new View(viewGroup.getContext());
        }

        final boolean isSelected = adapter.selectedPosition == position;
        DrawerItemHolder holder;
        View view2;
        // A row is inflated when there is no convert view or it carries no tag. The holder
        // constructor tags the new view, so later calls can reuse it.
        if (view == null || view.getTag() == null) {
            view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_drawer, viewGroup, false);
            holder = new DrawerItemHolder(context, view2);
        } else {
            view2 = view;
            holder = (DrawerItemHolder) view2.getTag();
        }
        // The titleRes field is passed as bind's backgroundRes argument, while titleResId supplies
        // the visible text.
        holder.bind(context, titleResId, iconRes, icon, isSelected, showGoPro, countText, titleRes, newBadgeText);
        return view2;
    }

    public static final class DrawerItemHolder {
        public View container;
        public ImageView icon;
        public TextView title;
        public View goProBadge;
        public TextView countView;
        public TextView newBadge;

        public DrawerItemHolder(Context context, View view) {
            View container = view.findViewById(R.id.list_item_drawer_container);
            // Falls back to the row's root view when the layout has no separate container.
            if (container == null) {
                container = view;
            }
            this.container = container;
            this.icon = (ImageView) view.findViewById(R.id.list_item_drawer_icon);
            this.title = (TextView) view.findViewById(R.id.list_item_drawer_title);
            this.goProBadge = view.findViewById(R.id.list_item_drawer_go_pro);
            this.countView = (TextView) view.findViewById(R.id.list_item_drawer_count_text);
            this.newBadge = (TextView) view.findViewById(R.id.list_item_drawer_new_badge);
            // The title and count text use the Roboto Medium font loaded from assets.
            final Typeface roboto = FontLoader.load(context, "fonts/Roboto-Medium.ttf");
            this.title.setTypeface(roboto);
            this.countView.setTypeface(roboto);
            view.setTag(this);
        }

        public final void bind(final Context context, final int titleRes, final int iconRes, final Drawable icon, final boolean selected, final boolean showGoPro, final String countText, final int backgroundRes, final String newBadgeText) {
            this.title.setText(titleRes);
            // An explicit drawable takes precedence over the icon resource id.
            if (icon == null) {
                this.icon.setImageResource(iconRes);
            } else {
                this.icon.setImageDrawable(icon);
            }
            this.goProBadge.setVisibility(showGoPro ? View.VISIBLE : View.GONE);
            // The new badge is visible only for non-null text; the count text is set as given,
            // including null.
            this.newBadge.setVisibility(newBadgeText != null ? View.VISIBLE : View.GONE);
            this.newBadge.setText(newBadgeText);
            this.countView.setText(countText);
            final Resources resources = context.getResources();
            // Three colour schemes are applied in priority order: a non-zero background resource
            // (white title, icon tinted with colour -1), then selected, then default. mutate()
            // keeps each tint from changing other users of the same drawable.
            if (backgroundRes != 0) {
                this.container.setBackgroundResource(backgroundRes);
                this.title.setTextColor(resources.getColor(R.color.white));
                this.icon.getDrawable().mutate().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                return;
            }
            if (selected) {
                this.container.setBackgroundColor(resources.getColor(R.color.drawer_item_background_selected));
                this.icon.getDrawable().mutate().setColorFilter(resources.getColor(R.color.drawer_item_text_selected), PorterDuff.Mode.SRC_ATOP);
                this.title.setTextColor(resources.getColor(R.color.drawer_item_text_selected));
                return;
            }
            // Resource 0 clears any background left from an earlier binding of a recycled row.
            this.container.setBackgroundResource(0);
            this.icon.getDrawable().mutate().setColorFilter(resources.getColor(R.color.drawer_item_icon_color), PorterDuff.Mode.SRC_ATOP);
            this.title.setTextColor(resources.getColor(R.color.drawer_item_text_color));
        }
    }

    @Override
    public final int getSortOrder() {
        return itemId;
    }

    @Override
    public final Fragment createFragment(final Context context) {
        return Fragment.instantiate(context, className, arguments);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getTitle() {
        return className;
    }

    @Override
    public final boolean isSelectable() {
        return visible;
    }
}
