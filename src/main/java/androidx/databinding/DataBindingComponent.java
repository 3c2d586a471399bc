package androidx.databinding;

/**
 * Component handed to every binding. Empty: no binding adapter of this app is an instance method.
 */
public interface DataBindingComponent {
}
