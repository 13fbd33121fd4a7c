// Stand-in for an internal of the Emarsys SDK's in-app messages (CRM service, not served), which the
// first commit's copies in app.core (IamDialogPresenter, WebViewHolder$1) name without a package: told when a message is ready to show.
package app.core;

public interface DisplayCallback {
    void showDialog();
}
