// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the SDK's set-up state: its inbox manager.
package app.core;

public final class Engage {
    public static InboxManager inboxManager;
}
