/*
 * Subclasses inflate a row, build its holder and bind data. getView makes the view and holder only
 * for a new row, and on recycling reuses both from the row's tag. notifyDataChanged replaces the
 * list rather than copying it, and a null list shows as empty.
 */
package com.jh.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that makes each row once (initAdaperView, initViewHolder), keeps its holder in the
 * row's tag with the row's position, and binds it (setView).
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;

    public static class BaseViewHolder {
        public int position;
    }

    public IBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public abstract BaseViewHolder initViewHolder(View view);

    public abstract void setView(BaseViewHolder holder, int position, View convertView, ViewGroup parent);

    public abstract View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent);

    /** Shows the list given. */
    public void notifyDataChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = initAdaperView(LayoutInflater.from(mContext), position, parent);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that its first pass stored in the tag.
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled holder still has its old row: a row made at
        // position 0 and reused for position 12 goes from 0 to 12.
        holder.position = position;
        setView(holder, position, convertView, parent);
        return convertView;
    }
}
