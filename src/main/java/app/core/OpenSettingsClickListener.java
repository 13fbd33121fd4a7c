/*
 * Dialog button handler that opens this app's details page in system settings. It reaches the
 * activity through the permission callback it was built with.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

   /**
     * Открытие системных настроек приложения, чтобы выдать разрешение
     */
    final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

        final ContactsPermissionCallback this$0;

        OpenSettingsClickListener(final ContactsPermissionCallback callback) {
            this.this$0 = callback;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Application.packageName
            Application application = this$0.activity.getApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "application");
            String packageName = application.getPackageName();
            // The data URI is "package:" followed by the package name, which selects the app shown
            // on the settings screen.
            Uri uri = Uri.parse("package:" + packageName);
            intent.setData(uri);
            // The dialog is dismissed before the settings screen starts.
            dialog.dismiss();
            this$0.activity.startActivity(intent);
        }
    }
