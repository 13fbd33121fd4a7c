// Stand-in for the gueei binding library (not served): a value that tells its observers of changes.
package gueei.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * set stores then notifies; the shared initiators collection stops a notification from revisiting
 * an observable already in the chain, which ends cycles between dependents.
 */
public class Observable<T> implements IObservable<T> {
    private final Class<T> type;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private T value;

    public Observable(Class<T> type) {
        this.type = type;
    }

    public Observable(Class<T> type, T initial) {
        this(type);
        value = initial;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public void set(T newValue) {
        Collection<Object> initiators = new ArrayList<>();
        doSetValue(newValue, initiators);
        notifyChanged(initiators);
    }

    public void setWithoutNotify(T newValue) {
        value = newValue;
    }

    protected void doSetValue(T newValue, Collection<Object> initiators) {
        value = newValue;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    public void notifyChanged() {
        notifyChanged(new ArrayList<>());
    }

    protected void notifyChanged(Collection<Object> initiators) {
        if (initiators.contains(this)) {
            return;
        }
        initiators.add(this);
        for (Observer observer : observers) {
            observer.onPropertyChanged(this, initiators);
        }
    }

    @Override
    public void subscribe(Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        observers.remove(observer);
    }
}
