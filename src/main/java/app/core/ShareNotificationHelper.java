package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the sharing service's notifications: builder is the notification itself, compat collects
 * its icon, texts and actions and writes them into the builder on apply.
 */
public final class ShareNotificationHelper {
    public final NotificationCompat.Builder builder;
    public final Compat compat;

    public ShareNotificationHelper(Context context) {
        builder = new NotificationCompat.Builder(context);
        compat = new Compat(context);
    }

    public final class Compat {
        private final Context context;
        private int icon;
        private CharSequence title;
        private CharSequence text;

        Compat(Context context) {
            this.context = context;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
        }

        public void setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        /** Writes the collected texts into the builder; a long text shows in full when expanded. */
        public void apply() {
            builder.setContentTitle(title).setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            if (icon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
            }
        }
    }
}
