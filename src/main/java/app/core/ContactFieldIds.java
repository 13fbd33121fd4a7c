package app.core;

/**
 * The CRM contact fields under which the user's tracking id can be stored.
 */
final class ContactFieldIds {
    private static final int PRIMARY = 1;
    private static final int SECONDARY = 2;

    private ContactFieldIds() {
    }

    static int primaryContactFieldId() {
        return PRIMARY;
    }

    static int secondaryContactFieldId() {
        return SECONDARY;
    }
}
