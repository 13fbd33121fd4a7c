/*
 * Shows an error dialog on the listener's activity for one download error code, picking the
 * message by code. Codes -4, -2 and -1 each map to a dialog with the same title and an OK button,
 * and any other code shows nothing. The activity is checked for finishing before the dialog is
 * built and again before it is shown, and nothing happens once it is finishing.
 */
package app.core;

import android.app.Dialog;

import com.dradatro.android.voicefeedback.R;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener$1;

public final class DownloadErrorDialogRunnable implements Runnable {

    private final VoiceFeedbackLanguagePreferenceChangeListener$1 listener;
    private final int errorCode;

    public DownloadErrorDialogRunnable(final VoiceFeedbackLanguagePreferenceChangeListener$1 listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if (!this.listener.this$0.activity.isFinishing()) {
            switch (this.errorCode) {
                case -4: {
                    // -4 picks the vfb__sd_not_writable message, -2 picks
                    // vfb__error_voice_download and -1 picks network_error.
                    final Dialog dialog = DialogFactory.createDialogFromResources(this.listener.this$0.activity, R.string.vfb__error_voice_download_title, R.string.vfb__sd_not_writable, R.string.ok);
                    // A null dialog from the factory is tolerated, and the second finishing check
                    // covers the activity starting to close while the dialog was being built.
                    if (dialog != null && !this.listener.this$0.activity.isFinishing()) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                case -2: {
                    final Dialog dialog = DialogFactory.createDialogFromResources(this.listener.this$0.activity, R.string.vfb__error_voice_download_title, R.string.vfb__error_voice_download, R.string.ok);
                    if (dialog == null || this.listener.this$0.activity.isFinishing()) {
                        return;
                    }
                    dialog.show();
                    return;
                }
                case -1: {
                    final Dialog dialog = DialogFactory.createDialogFromResources(this.listener.this$0.activity, R.string.vfb__error_voice_download_title, R.string.network_error, R.string.ok);
                    if (dialog == null || this.listener.this$0.activity.isFinishing()) {
                        return;
                    }
                    dialog.show();
                    break;
                }
            }
        }
    }
}
