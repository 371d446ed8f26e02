// Stand-in for androidx data binding's component interface.
package androidx.databinding;

public interface DataBindingComponent {
}
