/*
 * Presents a support-library SupportSubMenu through the platform SubMenu interface by forwarding
 * each call to the wrapped object kept by MenuWrapper. The setters return this wrapper rather than
 * the wrapped menu's result, so chained calls stay on the platform type. getItem passes the
 * returned item through wrapMenuItem so callers get a platform MenuItem.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.support.v4.internal.view.SupportSubMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
@RequiresApi(14)
class SupportSubMenuWrapper extends MenuWrapper implements SubMenu {
    SupportSubMenuWrapper(Context context, SupportSubMenu supportSubMenu) {
        super(context, supportSubMenu);
    }

    public SupportSubMenu getSupportSubMenu() {
        // The cast relies on wrapped being the SupportSubMenu passed to the constructor.
        return (SupportSubMenu) this.wrapped;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        getSupportSubMenu().setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int i) {
        // The int overload passes the icon resource id through unchanged.
        getSupportSubMenu().setHeaderIcon(i);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        getSupportSubMenu().setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int i) {
        getSupportSubMenu().setHeaderTitle(i);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        getSupportSubMenu().setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        // clearHeader returns void, so there is no object to return for chaining.
        getSupportSubMenu().clearHeader();
    }

    @Override
    public SubMenu setIcon(int i) {
        getSupportSubMenu().setIcon(i);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        getSupportSubMenu().setIcon(drawable);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return wrapMenuItem(getSupportSubMenu().getItem());
    }
}
