package app.core;

/**
 * Remembers that a picked image could be read once, so the storage check is not repeated.
 */
public enum StorageAccessState {
    INSTANCE;

    public final PreferenceObservable<Boolean> accessVerified = new PreferenceObservable(Boolean.class, "StorageAccessVerified", Boolean.valueOf(false));
}
