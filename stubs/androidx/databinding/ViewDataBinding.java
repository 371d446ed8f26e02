// Stand-in for androidx data binding's binding base class.
package androidx.databinding;

public abstract class ViewDataBinding {
}
