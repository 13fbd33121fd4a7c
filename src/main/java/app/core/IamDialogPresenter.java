/*
 * Presents an in-app message dialog through the registered activity's FragmentManager. The
 * constructor rejects a null dialog, so showDialog can use the field without checking it.
 */
package app.core;

import android.app.FragmentManager;
import android.support.annotation.RequiresApi;

@RequiresApi(
    api = 19
)
public final class IamDialogPresenter implements DisplayCallback {
    InAppMessageDialog dialog;

    public IamDialogPresenter(InAppMessageDialog dialog) {
        if (null == dialog) {
            throw new IllegalArgumentException("IamDialog must not be null!");
        } else {
            this.dialog = dialog;
        }
    }

    @Override
    public final void showDialog() {
        // Registration must come first, because AppRegistry.activity supplies the FragmentManager;
        // otherwise showDialog throws IllegalStateException.
        if (!AppRegistry.registered) {
            throw new IllegalStateException("The application must be registered before calling getCurrentActivity!");
        } else {
            FragmentManager fragmentManager = AppRegistry.activity.getFragmentManager();
            // Only show the dialog if it is not already attached
            if (fragmentManager.findFragmentByTag("IAM_DIALOG_TAG") == null) {
                this.dialog.show(fragmentManager, "IAM_DIALOG_TAG");
            }

        }
    }
}
