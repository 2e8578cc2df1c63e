package com.jh.qgp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jh.qgp.view.FooterView;

import java.util.List;

/**
 * A grid's adapter with a footer: the items, empty cells that fill their last row (getNullView),
 * then the footer alone in its row (so the row is as tall as the footer, and the grid, which finds
 * a row by its first cell, can be dragged by it), shown when a screen shows it.
 */
public abstract class BaseGridviewForFooterViewAdapter<T> extends BaseAdapter {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_NULL = 1;
    private static final int TYPE_FOOTER = 2;

    protected List<T> list;
    protected Context mContext;
    private int colmns = 2;
    private View footer;

    public void setColmns(int colmns) {
        this.colmns = colmns;
    }

    /** The number of items. */
    protected int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /** The items and the empty cells that fill their last row. */
    private int paddedCount() {
        return (getDataCount() + colmns - 1) / colmns * colmns;
    }

    @Override
    public int getCount() {
        return getDataCount() == 0 ? 0 : paddedCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < getDataCount() && list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getDataCount()) {
            return TYPE_CONTENT;
        }
        return position == paddedCount() ? TYPE_FOOTER : TYPE_NULL;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < getDataCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_CONTENT) {
            return getContentView(position, convertView, parent);
        } else if (type == TYPE_FOOTER) {
            if (footer == null) {
                footer = getFootView();
            }
            return footer;
        }
        return getNullView(position, convertView, parent);
    }

    protected abstract View getContentView(int position, View convertView, ViewGroup parent);

    protected abstract View getNullView(int position, View convertView, ViewGroup parent);

    /** The footer: a row at rest (nothing loading), hidden until showFooterView shows it. */
    protected View getFootView() {
        FooterView view = new FooterView(mContext);
        view.setStatus(1);
        view.setVisibility(View.GONE);
        return view;
    }

    public void showFooterView(int visiable) {
        if (footer != null) {
            footer.setVisibility(visiable);
        }
    }
}
