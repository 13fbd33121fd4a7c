// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: the dialog that holds the message page.
package app.core;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InAppMessageDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = WebViewHolder.sharedWebView;
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        return page;
    }
}
