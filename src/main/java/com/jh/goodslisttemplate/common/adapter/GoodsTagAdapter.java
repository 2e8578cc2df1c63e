/*
 * Renders each tag as a centred TextView whose selected state follows the tag's flag. A tap flips
 * the flag, updates the view and passes the tag to the callback. addAll and removeAll change a
 * private copy of the list and tell the RecyclerView the exact range changed.
 */
package com.jh.goodslisttemplate.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.goodslisttemplate.common.interfaces.ISelectCallback;
import com.jh.goodslisttemplate.dto.GoodsTagDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a filter panel: a tap selects or deselects a tag and tells the callback.
 */
public class GoodsTagAdapter extends RecyclerView.Adapter<GoodsTagAdapter.TagHolder> {
    private final Context context;
    private final List<GoodsTagDTO> list;
    private final ISelectCallback callback;

    public GoodsTagAdapter(Context context, List<GoodsTagDTO> list, Object unused, ISelectCallback callback) {
        this.context = context;
        // The list is copied, so inserts and removals leave the caller's list alone; the tag
        // objects are shared, so the caller sees their selection changes.
        this.list = new ArrayList<>(list);
        this.callback = callback;
    }

    /** Inserts the tags at the position. */
    public void addAll(List<GoodsTagDTO> tags, int position) {
        // Position runs from 0 to the size; inserting two tags at 1 into three moves the old rows
        // 1 and 2 to 3 and 4.
        list.addAll(position, tags);
        notifyItemRangeInserted(position, tags.size());
    }

    /** Removes count tags from the position. */
    public void removeAll(int position, int count) {
        // Clearing the sub-list removes from the copy itself: removeAll(2, 3) drops rows 2, 3 and
        // 4, and position plus count may not pass the size.
        list.subList(position, position + count).clear();
        notifyItemRangeRemoved(position, count);
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tag = new TextView(context);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(0, 12, 0, 12);
        tag.setBackgroundResource(R.drawable.template_goods_tag_bg);
        return new TagHolder(tag);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        final GoodsTagDTO dto = list.get(position);
        holder.tag.setText(dto.getGoodsTag());
        // Set on every bind because holders are reused for other tags.
        holder.tag.setSelected(dto.isSelected());
        holder.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dto.setSelected(!dto.isSelected());
                holder.tag.setSelected(dto.isSelected());
                callback.goodsTagSelectedChanged(dto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tag;

        TagHolder(TextView tag) {
            super(tag);
            this.tag = tag;
        }
    }
}
