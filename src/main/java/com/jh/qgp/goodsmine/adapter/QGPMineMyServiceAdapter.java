/*
 * Binds a list of menu items to grid tiles: each tile shows the item's name, and MenuBinder sets
 * its click from the item, so where a tile leads is decided there, not here.
 */
package com.jh.qgp.goodsmine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SonMenuItem;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The menu items of 我的服务, each a tile that opens its target through MenuBinder.
 */
public class QGPMineMyServiceAdapter extends RecyclerView.Adapter<QGPMineMyServiceAdapter.Holder> {
    private final Context context;
    /**
     * Kept as given; the count and every tile read this list directly, so a change to it needs the
     * adapter to be notified.
     */
    private final List<SonMenuItem> items;

    public QGPMineMyServiceAdapter(Context context, List<SonMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.qgp_mine_service_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.qgp_mine_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SonMenuItem item = items.get(position);
        holder.name.setText(item.getName());
        // Set on every bind, since a recycled tile would otherwise keep the click of the item it
        // showed before.
        MenuBinder.getInstance(context).setClickListener(holder.itemView, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
