/*
 * Shows recommended goods in a RecyclerView grid, each cell with picture, name and a price with
 * money symbol. The adapter keeps its own copy of the rows, which notifyDataSetChanged(list)
 * replaces wholesale. A tap looks up the goods component's show interface and opens the detail
 * page for that cell's goods.
 */
package com.jh.qgp.goods.yjrecommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of recommended goods (picture, name, price); a tap opens the goods detail.
 */
public class RecommendGoodsListAdapter extends RecyclerView.Adapter<RecommendGoodsListAdapter.Holder> {
    private final Context mContext;
    /**
     * The caller's list is copied in, so later changes to it are not seen until it is handed over
     * again.
     */
    private final List<YJRecommendResDTO.YJRecommendDTO> list = new ArrayList<YJRecommendResDTO.YJRecommendDTO>();

    public RecommendGoodsListAdapter(Context context, List<YJRecommendResDTO.YJRecommendDTO> list) {
        this.mContext = context;
        this.list.addAll(list);
    }

    /**
     * Clears and refills the copy before redrawing all cells, so the new list fully replaces the
     * old one.
     */
    public void notifyDataSetChanged(List<YJRecommendResDTO.YJRecommendDTO> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.qgp_item_yjrecommend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final YJRecommendResDTO.YJRecommendDTO dto = list.get(position);
        holder.name.setText(dto.getName());
        // The currency symbol, a space, then the price as NumberUtils formats it.
        holder.price.setText(NumberUtils.getMoneySymbol() + " " + NumberUtils.getShowPrice(dto.getPrice()));
        ImageLoader.load(mContext, holder.image, dto.getPic(), R.drawable.qgp_load_img_fail);
        // The listener is set again on every bind because holders are reused; it captures this
        // position's dto, so a tap opens the goods now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(
                        GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                // When no implementation is registered the lookup gives null and the tap does
                // nothing.
                if (show != null) {
                    show.gotoGoodsDetailActivity(mContext,
                            new GoodsTransInfo(null, dto.getId(), dto.getName(), dto.getAppId(), false));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            // Views are looked up once per inflated cell and reused on each bind.
            image = (ImageView) view.findViewById(R.id.img_goods_htjy);
            name = (TextView) view.findViewById(R.id.tv_name_htjy);
            price = (TextView) view.findViewById(R.id.tv_price_htjy);
        }
    }
}
