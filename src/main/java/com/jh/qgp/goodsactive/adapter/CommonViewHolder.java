package com.jh.qgp.goodsactive.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one {@link CommonAdapter} row, looked up once by id and then kept.
 */
public class CommonViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<View>();

    public CommonViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The row's view with this id. */
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
