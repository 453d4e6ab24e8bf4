package android.databinding;

/**
 * The component that the data-binding compiler would have generated; this app's binding adapters
 * are all static, so it has no members.
 */
public interface DataBindingComponent {
}
