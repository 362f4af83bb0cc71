package androidx.databinding;

/**
 * What the data-binding compiler generates for the app; empty, as no binding adapter here is an
 * instance method.
 */
public interface DataBindingComponent {
}
