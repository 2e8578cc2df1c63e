/*
 * Feeds a list view with fixed-category activities, one row per item, showing only the activity's
 * theme. A row layout is inflated only when no recycled view is offered; otherwise the old row is
 * refilled. setPromotionInfo swaps the list but does not call notifyDataSetChanged, so the view is
 * not redrawn until that is called.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * A fixed category's activities, one row each with its theme.
 */
public class FixedCategoryDetailsAdapter extends BaseAdapter {
    private final Context context;
    private List<FixedCategoryResDTO> list;

    public FixedCategoryDetailsAdapter(Context context, List<FixedCategoryResDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setPromotionInfo(List<FixedCategoryResDTO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take the parent's layout
            // params while the list view attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.qgp_item_fixed_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.fixed_category_theme)).setText(list.get(position).getActTheme());
        return convertView;
    }
}
