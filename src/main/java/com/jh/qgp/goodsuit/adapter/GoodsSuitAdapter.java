/*
 * Lists the goods inside one bundle. For each item it shows the image, the name, the current
 * price, the struck-through old price and, for items with several stock entries, a spec row that
 * opens GoodsSuitCommodityAttrsView. The constructor copies the items and decides which ones still
 * need a spec choice. When the popup reports a chosen spec, only that row is rebound and
 * attrChangedNotify is told. getView stores parent and holder in fields, and ChageData,
 * getViewByPosition and the popup callback reuse them to redraw one visible row without a full
 * notifyDataSetChanged.
 */
package com.jh.qgp.goodsuit.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.goods.dto.CommodityStocks;
import com.jh.qgp.goodsuit.dto.GoodsSuitDetailsItemViewModel;
import com.jh.qgp.goodsuit.fragment.GoodsSuitFragment;
import com.jh.qgp.goodsuit.view.GoodsSuitCommodityAttrsView;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.shoppingcartcomponent.interfaces.IUpdateAttrs;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装适配器
 */
public class GoodsSuitAdapter extends BaseAdapter {

    /**
     * The adapter's own list. setListData replaces its contents but keeps the same list object.
     */
    private List<GoodsSuitDetailsItemViewModel> dtos;
    private Context mContext;
    /**
     * Holds the holder of whichever row getView bound last, so it is overwritten on every call.
     */
    private ViewHolder holder;
    private View parentView;
    /**
     * Captured in getView. It stays null until the first bind, and until then getViewByPosition
     * returns null.
     */
    private ViewGroup parent;
    private GoodsSuitFragment.AttrChangedNotify attrChangedNotify;

    public GoodsSuitAdapter(Context context, List<GoodsSuitDetailsItemViewModel> dtos, View parentView, GoodsSuitFragment.AttrChangedNotify attrChangedNotify) {
        this.mContext = context;
        this.parentView = parentView;
        this.attrChangedNotify = attrChangedNotify;
        // setListData must run before initData, because initData iterates over dtos.
        setListData(dtos);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Sorts each item by its stock entries. With none there is nothing to choose, so it counts
        // as selected. With exactly one, that entry's id is preselected. With two or more, for
        // example 3 sizes, selectedAtrr stays false until the user picks one. Each item then runs
        // its own initData.
        for(GoodsSuitDetailsItemViewModel dto : dtos){
            List<CommodityStocks> css = dto.getCommodityStocks();

            // 判断有没有库存和多属性
            if (DataUtils.isListEmpty(css)) {
                dto.setSelectedAtrr(true);
            } else if (css.size() == 1) {
                dto.setCurrentCommodityStockId(css.get(0).getId());
                dto.setSelectedAtrr(true);
            } else {
                dto.setSelectedAtrr(false);
            }

            dto.initData();
        }
    }

    /**
     * 设置ListView的数据
     *
     * @param itemModels
     */
    public void setListData(List<GoodsSuitDetailsItemViewModel> itemModels) {
        // itemModels must not be null, because addAll throws NullPointerException on a null
        // collection.
        if (dtos != null) {
            dtos.clear();
            dtos.addAll(itemModels);
        } else {
            dtos = new ArrayList<>();
            dtos.addAll(itemModels);
        }
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public Object getItem(int position) {
        // Asking for the position equal to the count returns null instead of throwing.
        return position == getCount() ? null : dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.parent = parent;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.qgp_goods_goodssuit_item, null);
            holder = new ViewHolder();
            // 初始化View
            holder.qgp_goodssuit_img = (ImageView)convertView.findViewById(R.id.qgp_goodssuit_img);
            holder.qgp_goodssuit_name = (TextView)convertView.findViewById(R.id.qgp_goodssuit_name);
            holder.qgp_goodsuit_oldprice = (TextView)convertView.findViewById(R.id.qgp_goodsuit_oldprice);
            holder.goodsuit_price_tv = (TextView)convertView.findViewById(R.id.goodsuit_price_tv);                    // 价格
            NumberUtils.setRMBShow(mContext, holder.goodsuit_price_tv);
            // setFlags replaces all existing paint flags with strike-through plus anti-aliasing,
            // so the old price is drawn crossed out.
            holder.qgp_goodsuit_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            holder.qgp_goods_suit_attr_ll = (LinearLayout)convertView.findViewById(R.id.qgp_goods_suit_attr_ll);      // 规格item
            holder.qgp_goodssuit_attr_tv = (TextView)convertView.findViewById(R.id.qgp_goodssuit_attr_tv);            // 规格展示
            holder.qgp_goodssuit_arrows_iv = (ImageView)convertView.findViewById(R.id.qgp_goodssuit_arrows_iv);       // 箭头

            // The row's position is kept in the holder so that getViewByPosition can find the row
            // later.
            holder.position = position;
            // 数据缓存
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
            // A recycled row now shows a different item, so its stored position must be refreshed.
            holder.position = position;
        }

        GoodsSuitDetailsItemViewModel itemModel = dtos.get(position);

        Uri imgUri = Uri.parse(itemModel.getPic());
        holder.qgp_goodssuit_img.setImageURI(imgUri);
        holder.qgp_goodssuit_name.setText(itemModel.getName());
        holder.goodsuit_price_tv.setText(itemModel.getRealPriceShow());
        holder.qgp_goodsuit_oldprice.setText(itemModel.getOldPriceShow());
        holder.qgp_goodsuit_oldprice.setVisibility(View.VISIBLE);
        holder.qgp_goodssuit_attr_tv.setText(itemModel.getCurrentAttrShow());

        // Rows with one spec or none hide the spec row and clear its listener. Otherwise a
        // recycled view from a multi-spec row would still open the popup.
        if (itemModel.isSingleOrNoAttr()) {            // 判断多属性商品
            holder.qgp_goods_suit_attr_ll.setVisibility(View.GONE);
            holder.qgp_goods_suit_attr_ll.setOnClickListener(null);
            holder.qgp_goodssuit_arrows_iv.setVisibility(View.GONE);
        } else {
            holder.qgp_goods_suit_attr_ll.setVisibility(View.VISIBLE);
            // The whole row view is stored as the tag so the click handler can rebind exactly that
            // view.
            holder.qgp_goods_suit_attr_ll.setTag(convertView);
            holder.qgp_goods_suit_attr_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    showGoodsAttrPopWindow(position, (View) v.getTag());

                }
            });
            holder.qgp_goodssuit_arrows_iv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 点击规格后，显示规格弹出框
     */
    private void showGoodsAttrPopWindow(final int position, final View view){

        // The popup is built with the parentView passed to the adapter's constructor.
        GoodsSuitCommodityAttrsView commodityAttrsView = new GoodsSuitCommodityAttrsView(mContext, parentView);
        commodityAttrsView.setModel(dtos.get(position));
        commodityAttrsView.setiUpdateAttrs(new IUpdateAttrs() {
            @Override
            public void updateItemAttr(String commodityStockId, String setSizeAndColorId, double price, double realPrice, int spec) {
                // Rebinds just this row in place, using its own view and the stored parent, so the
                // spec text shows whatever the model now holds.
                getView(position, view, parent);

                // The listener may be null. In that case only the row itself is redrawn.
                if(attrChangedNotify != null){
                    attrChangedNotify.attrChanged();
                }
            }
        });
        commodityAttrsView.show();
    }

    /**
     * 刷新数据
     */
    public void ChageData(GoodsSuitDetailsItemViewModel dto,int visiblePosition,
                          int lastvisiblePosition) {

        // indexOf compares with equals. A negative result, or a row that is not currently on
        // screen, leaves everything unchanged.
        int position = dtos.indexOf(dto);
        if(position >= 0){
            View view = getViewByPosition(position);
            if(view != null){
                getView(position, view, parent);
            }
        }
    }

    /**
     * 根据position获取view
     */
    public View getViewByPosition(int position){
        // Scans the rows currently attached to the list and matches the position stored in each
        // holder. Every child must carry a ViewHolder tag from this adapter, or the cast fails.
        if(parent != null){
            for(int i = 0; i< parent.getChildCount(); i++){
                View view = parent.getChildAt(i);
                ViewHolder viewHolder = (ViewHolder)view.getTag();
                if(viewHolder != null && viewHolder.position == position){
                    return view;
                }
            }
        }

        return null;
    }

    class ViewHolder {

        /**
         * Rewritten on every bind, so it always reflects the item the row currently shows.
         */
        public int position;                              // 位置

        private ImageView qgp_goodssuit_img;              // 图片
        private TextView qgp_goodssuit_name;              // 标题
        private TextView goodsuit_price_tv;               // 现价
        private TextView qgp_goodsuit_oldprice;           // 原价

        private LinearLayout qgp_goods_suit_attr_ll;      // 商品属性-条目
        private TextView qgp_goodssuit_attr_tv;           // 商品属性-展示
        private ImageView qgp_goodssuit_arrows_iv;         // 箭头
    }

}
