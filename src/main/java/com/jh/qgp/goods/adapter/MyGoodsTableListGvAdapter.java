/*
 * Shows shop commodities as cells, each with a square image, name, real price, struck-through
 * original price, a sold-out label and a cart button. getView binds a CommodityListDTO into a
 * CommonListViewHodler that is created on first inflation and reused through the view tag. The
 * cart button's tag holds the row position. CartOnClickListener reads that position back, builds a
 * ShoppingCartLocalDataDTO and hands it to the adapter's single CommodityAttrController.
 */
package com.jh.qgp.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.goodslisttemplate.utils.TextFontUtils;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;
import com.jh.qgp.utils.NumberUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class MyGoodsTableListGvAdapter extends BaseAdapter {
    private List<CommodityListDTO> datas;
    public Context context;
    private CommodityAttrController commodityAttrController;

    public MyGoodsTableListGvAdapter(Context context, List<CommodityListDTO> arraylist) {
        datas = arraylist;
        this.context = context;
        commodityAttrController = new CommodityAttrController();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取图片最终宽度
     */
    private int initImageWidth() {
        // Returns 0 without a context, which sizes images and the sold-out label to zero width.
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int margin = DensityUtil.dip2px(context, 12);
        // Gives the width of one of two cells side by side: screen width less 12dp, halved. For
        // example, if 12dp converts to 36px on a 1080px-wide screen, (1080-36)/2 = 522px.
        return (screenWidth - margin) / 2;
    }

    // 预先设定分类商品列表的结构
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final CommodityListDTO resDTO = datas.get(position);
        CommonListViewHodler vh = null;
        if (convertView == null) {
            vh = new CommonListViewHodler();
            convertView = View.inflate(context, R.layout.qgp_shop_goods_list_gv_item, null);
            vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
            //是正方形
            RelativeLayout.LayoutParams imagePara = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();
            int image_width = initImageWidth();
            imagePara.width = image_width;
            imagePara.height = image_width;
            vh.image.setLayoutParams(imagePara);
            vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
            vh.name.setTag(position);//记录当前item的下标
            vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
            NumberUtils.setRMBShow(context, vh.discountPrice);//启用金额样式
            vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
            RelativeLayout.LayoutParams sellOutPara = (RelativeLayout.LayoutParams) vh.goodslist_message.getLayoutParams();
            int sell_out_width = initImageWidth();
            sellOutPara.width = sell_out_width;
            vh.goodslist_message.setLayoutParams(sellOutPara);
            vh.shoppingCart = (ImageView) convertView.findViewById(R.id.goodslist_shoppingcart);
            vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
            vh.view = convertView.findViewById(R.id.root);
            TextFontUtils.getThemeId(context, vh.discountPrice, vh.shoppingCart);
            convertView.setTag(vh);
        } else {
            vh = (CommonListViewHodler) convertView.getTag();
        }
        if (null != resDTO) {
            if (!TextUtils.isEmpty(resDTO.getName())) {
                vh.name.setText(resDTO.getName());//设置名字
            } else {
                vh.name.setText("");
            }
            Uri uri = Uri.parse(resDTO.getPic());
            vh.image.setImageURI(uri);
            // Price text is the real price with zeros removed, prefixed by the money symbol. The
            // original price is shown struck through only when non-empty, and is hidden with GONE
            // otherwise.
            vh.discountPrice.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol() + resDTO.getRealPriceRemoveZero()));
            String originalPrice = resDTO.getPriceRemoveZero();//原价
            if (!TextUtils.isEmpty(originalPrice)) {
                vh.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
                vh.price.setText(NumberUtils.getMoneySymbol() + originalPrice);
                vh.price.setVisibility(View.VISIBLE);
            } else {
                vh.price.setVisibility(View.GONE);
            }
            String sale_dis_str = "";/////已售完
            // Only a stock of exactly 0 shows the sold-out label; any other value hides it.
            if (resDTO.getStock() == 0) {//已售完
                sale_dis_str = "已售完";
            }
            if (TextUtils.isEmpty(sale_dis_str)) {
                vh.goodslist_message.setVisibility(View.GONE);
            } else {
                vh.goodslist_message.setVisibility(View.VISIBLE);
                vh.goodslist_message.setText(sale_dis_str);
            }
            // The position is stored on the cart button so the click handler can find the DTO. It
            // is rewritten on every bind, so a reused cell points at its current row.
            vh.shoppingCart.setTag(position);
            vh.shoppingCart.setOnClickListener(new CartOnClickListener());
            // The cart shows only for promotion types 0 and 9999 with positive stock. INVISIBLE
            // rather than GONE keeps its space, so the cell layout does not shift.
            if ((resDTO.getPromotionType() == 0 || resDTO.getPromotionType() == 9999
            ) && resDTO.getStock() > 0) { // 有库存,显示购物车
                vh.shoppingCart.setVisibility(View.VISIBLE);
            } else {
                vh.shoppingCart.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }


    private class CartOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the row position stored on the cart button during getView. The DTO is then
            // filled with the row's app, real price, id, picture, stock and name.
            final int position = (Integer) v.getTag();
            CommodityListDTO resDTO = datas.get(position);
            ShoppingCartLocalDataDTO shoppingCartLocalDataDTO = new ShoppingCartLocalDataDTO();
            shoppingCartLocalDataDTO.setAppId(resDTO.getAppId());
            shoppingCartLocalDataDTO.setAppName(resDTO.getAppName());
            shoppingCartLocalDataDTO.setPrice(resDTO.getRealPriceRemoveZero());
            shoppingCartLocalDataDTO.setCommodityId(resDTO.getId());
            shoppingCartLocalDataDTO.setPic(resDTO.getPic());
            shoppingCartLocalDataDTO.setStock(resDTO.getStock());
            shoppingCartLocalDataDTO.setCommodityName(resDTO.getName());
            commodityAttrController.setItemData(shoppingCartLocalDataDTO);
            // Casts context to Activity, so the adapter must be built with an Activity. The item
            // data is first set on the controller, then addCart receives the attribute type,
            // commodity id, login user id and root view.
            commodityAttrController.addCart((Activity) context, resDTO.getComAttrType(),
                    resDTO.getId(), ILoginService.getIntance().getLoginUserId(), v.getRootView());
        }
    }
}
