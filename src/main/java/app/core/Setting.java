package app.core;

import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;
import rx.subjects.SerializedSubject;
import rx.Observable;
import rx.schedulers.Schedulers;
public class Setting<T> {

    public T value;
    public boolean loaded;
    public boolean unsaved;

    public String key;
    public PreferenceStoreProvider provider;

    // class type needed to read the stored value
    private Class<T> valueType;

    private T defaultValue;

    // lazily created subject that notifies observers of changes
    private volatile Subject<T, T> subject;

    public Setting(Class<T> clazz, String key, T defaultValue, PreferenceStoreProvider provider) {
        this.key = key;
        this.valueType = clazz;
        this.defaultValue = defaultValue;
        this.provider = provider;
    }

    @Override
    public String toString() {
        T value = get();
        return value != null ? value.toString() : "null";
    }

    /**
     * The store is read only once. After that, changes written to the store elsewhere are not
     * seen. A stored null falls back to the default without another read.
     */
    public final T get() {
        if (!this.loaded) {
            this.value = this.provider.getStore().get(this.key, valueType);
            this.loaded = true;
        }
        return this.value == null ? this.defaultValue : this.value;
    }

    public final T getValue() {
        return get();
    }

    public final boolean isSet() {
        get();
        return this.value != null;
    }

    public final boolean isUnsaved() {
        return this.unsaved;
    }

    public final void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public final void set(T value) {
        set(value, false);
    }

    /**
     * Removes the stored value; the next get reads the store again.
     */
    public final void remove() {
        this.provider.getStore().remove2(this.key);
        this.value = null;
        this.loaded = false;
    }

    /**
     * Removes the stored value and tells observers that the default holds again.
     */
    public final void reset() {
        this.provider.getStore().remove2(this.key);
        this.value = null;
        this.loaded = true;
        this.unsaved = false;
        if (this.subject != null) {
            this.subject.onNext(this.defaultValue);
        }
    }

    /**
     * Stores the value and notifies observers. saved marks it as held by the server already;
     * set(value) leaves it unsaved.
     */
    public final void set(T value, boolean saved) {
        // set cached value
        this.value = value;
        // overwrite existing load status
        this.loaded = true;
        this.unsaved = !saved;

        this.provider.getStore().put(this.key, value);

        // notify observer
        if (this.subject != null) {
            this.subject.onNext(value);
        }
    }

    /**
     * Returns an observable of this setting, starting with the current value.
     */
    @SuppressWarnings("unchecked")
    public final Observable<T> asObservable() {
        if (this.subject == null) {
            // The lock is on Setting.class, so it is shared by all settings.
            synchronized (Setting.class) {
                if(this.subject == null) {
                    // create initial data structure, wrapped unless it already is
                    BehaviorSubject<T> initial = BehaviorSubject.create(get());
                    // The subject is wrapped in a SerializedSubject unless create() already returned
                    // one.
                    this.subject = (Object) initial.getClass() == SerializedSubject.class ? (SerializedSubject<T, T>) (Object) initial : new SerializedSubject<>(initial);
                }
            }
        }
        return subject.asObservable().subscribeOn(Schedulers.io());
    }

    public final boolean setIfChanged(T value) {
        // This compares against the cached field, not get(). Before the first load the field is
        // null, so setIfChanged(null) returns false and any non-null value is written.
        if((this.value == null && value == null) || (this.value != null && this.value.equals(value))) {
            return false;
        }
        set(value, false);
        return true;
    }
}
