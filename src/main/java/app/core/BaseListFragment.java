package app.core;

/**
 * A screen that lists items of type T.
 */
public class BaseListFragment<T> extends BaseFragment {
}
