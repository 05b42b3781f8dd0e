package android.databinding;

/**
 * The component interface the data binding compiler would generate. No binding adapter in this app
 * needs an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
