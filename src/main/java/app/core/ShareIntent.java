package app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * A plain-text share from an activity, shown in a chooser with a title.
 */
public final class ShareIntent {
    public final Activity activity;
    public final Intent intent;
    public final String chooserTitle;

    ShareIntent(Activity activity, Intent intent, String chooserTitle) {
        this.activity = activity;
        this.intent = intent;
        this.chooserTitle = chooserTitle;
    }

    public static final class Builder {
        private final Activity activity;
        public final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        public String chooserTitle;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Leaves the intent out when no app on the device can share text.
         */
        public ShareIntent build() {
            boolean canShare = intent.resolveActivity(activity.getPackageManager()) != null;
            return new ShareIntent(activity, canShare ? intent : null, chooserTitle);
        }
    }
}
