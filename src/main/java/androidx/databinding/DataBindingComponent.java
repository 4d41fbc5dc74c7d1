package androidx.databinding;

/**
 * The binding component, as the data-binding compiler writes it for an app with no instance
 * binding adapters: empty.
 */
public interface DataBindingComponent {
}
