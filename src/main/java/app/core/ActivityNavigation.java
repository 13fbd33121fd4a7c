/*
 * Starts a given Activity class from whichever Activity it is handed, acting as a TypedHandler
 * that reports Activity as the type it accepts and passes along the stored extras when there are
 * any.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ActivityNavigation implements TypedHandler {

    private Class<? extends Activity> activityClass;
    private Bundle extras;

    public ActivityNavigation(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle extras) {
        this.activityClass = activityClass;
        this.extras = extras;
    }

    @Override
    public final boolean handle(Object target) {
        // The target must be an Activity or this cast throws ClassCastException; true is returned
        // once startActivity returns.
        Activity activity = (Activity) target;
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivity(intent);
        return true;
    }

    @NonNull
    @Override
    public final Class<Activity> getType() {
        return Activity.class;
    }
}
