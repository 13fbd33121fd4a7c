// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: told when a call is done.
package app.core;

public interface CompletionListener {
}
