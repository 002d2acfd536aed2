// Stand-in for KJFrame's AdapterHolder (org.kymjs.kjframe, never on Maven): the view holder of a
// KJAdapter cell, kept as the cell view's tag, that finds and caches the cell's child views.
package org.kymjs.kjframe.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private AdapterHolder(ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** The holder of convertView, or of a newly inflated cell when there is none to reuse. */
    public static AdapterHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new AdapterHolder(parent, layoutId);
        }
        return (AdapterHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
