/*
 * Describes a start screen. Subclasses supply the title, subtitle and enabled switch, while the
 * background color and icon have defaults that a subclass can override. The static from method
 * gets the instance through the application object, which must implement LoginConfigProvider.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public abstract class AppStartConfig2 {

    public final int startupIndex = -1;

    @ColorRes
    public int getBackgroundColor() {
        return LoginResources.ColorIds.white;
    }

    @DrawableRes
    public int getIconRes() {
        return LoginResources.ColorIds.white;
    }

    public abstract String getSubtitle();

    public abstract String getTitle();

    public abstract boolean isEnabled();

    @NonNull
    public static AppStartConfig2 from(Context context) {
        Application applicationContext = (Application) context.getApplicationContext();
        if (applicationContext instanceof LoginConfigProvider) {
            return ((LoginConfigProvider) applicationContext).getLoginConfig();
        }
        throw new RuntimeException("Application does not implement AppStartConfigProvider interface");
    }
}
