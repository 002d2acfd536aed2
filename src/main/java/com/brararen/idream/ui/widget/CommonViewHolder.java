/*
 * Wraps any ViewBinding in a RecyclerView holder, so one holder class can serve every item layout;
 * the binding's root view becomes the holder's item view.
 */
package com.brararen.idream.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * <pre>
 *     desc : 基本的ViewHolder,可以多次使用
 * </pre>
 */
public class CommonViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    T binding;

    /**
     * binding must be non-null, because its root is read before the field is stored.
     */
    public CommonViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
