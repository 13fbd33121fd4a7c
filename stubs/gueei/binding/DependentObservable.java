// Stand-in for the gueei binding library (not served): a value calculated from other observables,
// calculated again whenever one of them changes.
package gueei.binding;

import java.util.Collection;

/**
 * Subscribes to its sources; every get recomputes from them, and source changes are only forwarded
 * to observers.
 */
public abstract class DependentObservable<T> extends Observable<T> implements IObservable.Observer {
    private final IObservable<?>[] dependents;

    public DependentObservable(Class<T> type, IObservable<?>... dependents) {
        super(type);
        this.dependents = dependents;
        for (IObservable<?> dependent : dependents) {
            dependent.subscribe(this);
        }
    }

    public abstract T calculateValue(Object... args) throws Exception;

    @Override
    public T get() {
        Object[] args = new Object[dependents.length];
        for (int i = 0; i < dependents.length; i++) {
            args[i] = dependents[i].get();
        }
        try {
            setWithoutNotify(calculateValue(args));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return super.get();
    }

    @Override
    public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
        notifyChanged(initiators);
    }
}
