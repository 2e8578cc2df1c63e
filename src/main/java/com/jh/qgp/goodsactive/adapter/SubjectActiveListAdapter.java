/*
 * Feeds a RecyclerView with ActiveListResult_goods rows. Each row shows the currency symbol, the
 * name, the price text, the picture and up to three coloured tag labels. RefreshData swaps in a
 * new list and redraws every row. Taps are not handled here: the position stored in the tapped
 * view's tag is passed to an OnShoppingClickListener. A tap on the cart icon calls addShoppingCar,
 * and a tap anywhere else on the row calls openGoodsDetail.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodsactive.dto.ActiveListResult_goods;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.view.xrv.recyclerview.BaseRecyclerAdapter;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 活动列表适配器
 */
public class SubjectActiveListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ActiveListResult_goods> mList;
    /**
     * While this is null, taps on rows and cart icons do nothing.
     */
    private OnShoppingClickListener onShoppingClickListener;

    public SubjectActiveListAdapter(Context context, List<ActiveListResult_goods> mList) {
        this.context = context;
        this.mList = mList;
    }
    /**
     * Keeps the given list reference and does not copy it. getAdapterItemCount and binding read
     * the new list from then on.
     */
    public void RefreshData(List<ActiveListResult_goods> lists) {
        this.mList = lists ;
        notifyDataSetChanged();
    }
    public void setOnShoppingClickListener(OnShoppingClickListener onShoppingClickListener) {
        this.onShoppingClickListener = onShoppingClickListener;
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps an already built view in the same holder type that onCreateViewHolder returns.
        return new MyHolder(view) ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        LayoutInflater inflates = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed so the row gets proper layout params, but the row is not attached,
        // because the RecyclerView attaches rows itself.
        View views = inflates.inflate(R.layout.qgp_active_list_fragment_item, parent, false) ;
        return new MyHolder(views);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        ActiveListResult_goods  goods  =  mList.get(position);
        MyHolder  mholder = (MyHolder) holder;
        // The symbol has its own view, and the price string from goods.getPrice() is shown as it
        // is.
        mholder.tv_qgp_active_list_fragment_moneytag.setText(NumberUtils.getMoneySymbol());
        mholder.tv_qgp_active_list_fragment_name.setText(goods.getName());
        mholder.tv_qgp_active_list_fragment_money.setText(goods.getPrice());
        ImageLoader.load(context, mholder.iv_qgp_active_goods_lists_icon, goods.getPic(), R.drawable.qgp_load_img_fail);

        // All three tag slots are hidden first. This expects the tag layout to have at least three
        // children, and the ones used below to be TextViews.
        mholder.ll_qgp_active_goods_list_GoodsTag.getChildAt(0).setVisibility(View.INVISIBLE);
        mholder.ll_qgp_active_goods_list_GoodsTag.getChildAt(1).setVisibility(View.INVISIBLE);
        mholder.ll_qgp_active_goods_list_GoodsTag.getChildAt(2).setVisibility(View.INVISIBLE);

        // At most three tags are shown. Five tags give tagSize 3; two tags give 2, and the third
        // slot stays hidden.
        int tagSize = goods.getTags().length<=3 ? goods.getTags().length :3  ; //最多展示3个标签
        for (int i =0 ; i<tagSize;i++){
            TextView  tv_tag = (TextView) mholder.ll_qgp_active_goods_list_GoodsTag.getChildAt(i);
            tv_tag.setVisibility(View.VISIBLE);
            String tag = goods.getTags()[i];
            tv_tag.setText(tag);
            // The tag "售罄" (sold out) gets grey text and the grey background; every other tag gets
            // red text and the red background.
            if(tag.equals("售罄")){
                tv_tag.setTextColor(Color.parseColor("#999999"));
                tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_graybg);
            }else {
                tv_tag.setTextColor(Color.parseColor("#F53434"));
                tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_redbg);
            }
        }
        // The bound position is kept in the view tag and read back on click, so the callback gets
        // the row's position as of its last bind.
        mholder.iv_qgp_active_list_fragment_shoppingcar.setTag(position);
        mholder.iv_qgp_active_list_fragment_shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShoppingClickListener!=null) {
                    onShoppingClickListener.addShoppingCar((int) v.getTag());
                }
            }
        });
        mholder.itemView.setTag(position);
        mholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShoppingClickListener!=null) {
                    onShoppingClickListener.openGoodsDetail((int) v.getTag());
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no findViewById calls.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout  ll_qgp_active_goods_list_GoodsTag;
        TextView  tv_qgp_active_list_fragment_money;
        TextView  tv_qgp_active_list_fragment_moneytag ;
        TextView  tv_qgp_active_list_fragment_name ;
        ImageView  iv_qgp_active_goods_lists_icon;
        ImageView iv_qgp_active_list_fragment_shoppingcar;
        public MyHolder(View itemView) {
            super(itemView);

            ll_qgp_active_goods_list_GoodsTag =  (LinearLayout) itemView
                    .findViewById(R.id.ll_qgp_active_goods_list_GoodsTag);
            tv_qgp_active_list_fragment_money = (TextView) itemView.findViewById(R.id.tv_qgp_active_list_fragment_money);
            tv_qgp_active_list_fragment_moneytag = (TextView) itemView.findViewById(R.id.tv_qgp_active_list_fragment_moneytag);
            tv_qgp_active_list_fragment_name = (TextView) itemView.findViewById(R.id.tv_qgp_active_list_fragment_name);
            iv_qgp_active_goods_lists_icon = (ImageView) itemView.findViewById(R.id.iv_qgp_active_goods_lists_icon);
            iv_qgp_active_list_fragment_shoppingcar = (ImageView) itemView.findViewById(R.id.iv_qgp_active_list_fragment_shoppingcar);
        }
    }
    /**
     * Both methods receive the adapter position that was stored in the tapped view's tag.
     */
    public interface OnShoppingClickListener {
        void openGoodsDetail(int position);
        void addShoppingCar(int position);
    }
}
