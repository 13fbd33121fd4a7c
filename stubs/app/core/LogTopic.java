// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the topics of its log.
package app.core;

public enum LogTopic {
    INBOX
}
