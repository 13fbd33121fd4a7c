// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the signed-in contact.
package app.core;

public final class ContactField {
    public final int contactFieldId;
    public final String contactFieldValue;

    public ContactField(int contactFieldId, String contactFieldValue) {
        this.contactFieldId = contactFieldId;
        this.contactFieldValue = contactFieldValue;
    }
}
