package android.databinding;

/**
 * The app's binding component. The app declares no binding adapters of its own that need one, so
 * it has no members.
 */
public interface DataBindingComponent {
}
