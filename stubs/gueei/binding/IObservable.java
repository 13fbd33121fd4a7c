// Stand-in for the gueei binding library (not served): an observable value.
package gueei.binding;

import java.util.Collection;

public interface IObservable<T> {
    T get();

    void set(T value);

    Class<T> getType();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    interface Observer {
        void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators);
    }
}
