package app.core;

/**
 * Changes a share's entry once the session it is about has been uploaded.
 */
public interface SharingInfoModifier {
    void update(EntryData entryData);
}
