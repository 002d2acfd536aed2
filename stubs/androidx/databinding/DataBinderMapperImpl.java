// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates into each app (it is in no artifact). DataBindingUtil creates it in its static
// initializer and asks it for the binding of each layout; it hands them to the app's own mapper,
// com.brararen.idream.DataBinderMapperImpl. The app mapper is named, not referenced, so that
// MergedDataBinderMapper loads it when first asked (its feature-mapper path): this class then
// builds even while the app mapper is still out of the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // addMapper(String) takes the package: it loads <package>.DataBinderMapperImpl
        addMapper("com.brararen.idream");
    }
}
