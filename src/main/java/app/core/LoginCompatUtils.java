/*
 * Finds the activity class that the app's start intent points to: the application object is cast
 * to AppStartConfigProvider, its start config builds the intent, and the class name of the
 * intent's component is loaded by reflection.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class LoginCompatUtils {
    @Deprecated
    public static Class<? extends Activity> getMainActivityClass() {
        ComponentName componentName = ((AppStartConfigProvider) RtApplication.getInstance()).getAppStartConfig().createStartIntent().getComponent();
        String className = componentName.getClassName();
        Class activityClass = null;
        try {
            // If the name cannot be loaded, the catch below logs it and the method then returns
            // null instead of throwing.
            activityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.tag("LoginCompatUtil").error(e, "ClassNotFoundException in getMainActivityClassName()");
        }
        return activityClass;
    }
}
