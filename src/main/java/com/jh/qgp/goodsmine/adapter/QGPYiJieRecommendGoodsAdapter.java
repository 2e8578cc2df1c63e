/*
 * Feeds a list view with recommended goods, each row showing the picture through ImageLoader, the
 * name and the price after ¥. setLists swaps the whole list and asks the view to redraw.
 */
package com.jh.qgp.goodsmine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodsmine.dto.user.NewPromotionData;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The goods recommended on the Mine tab: picture, name and price.
 */
public class QGPYiJieRecommendGoodsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports no rows, so getItem and getView are not asked for any.
     */
    private List<NewPromotionData> lists;

    public QGPYiJieRecommendGoodsAdapter(Context context, List<NewPromotionData> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setLists(List<NewPromotionData> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every field is set again below, so no text from
        // earlier goods stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qgp_mine_recommend_item, parent, false);
        }
        NewPromotionData goods = lists.get(position);
        ImageLoader.load(context, (ImageView) convertView.findViewById(R.id.qgp_mine_recommend_img), goods.getPic(),
                R.drawable.qgp_load_img_fail);
        ((TextView) convertView.findViewById(R.id.qgp_mine_recommend_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.qgp_mine_recommend_price)).setText("¥" + goods.getPrice());
        return convertView;
    }
}
