/*
 * Callback pair in which onResult receives an inbox result listener and onDismissed takes no
 * arguments.
 */
package app.core;

public interface CrmOperationListener {

    void onResult(InboxProvider.InboxResultListener result);

    void onDismissed();
}
