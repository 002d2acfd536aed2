// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler
// generates into each app (it is in no artifact). The compiler adds one getter per class that
// holds instance @BindingAdapter methods; this app's layouts use none, so the interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
