package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.utils.NumberUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 商品列表adaper
 */
public class CommonGoodsListAdapter extends BaseGridviewForFooterViewAdapter<GoodListResDTO> {

    /**
     * The list field is inherited from the base adapter, and the getter and setter here read and
     * replace that same list.
     */
    List<Integer> data ;
    private LayoutInflater inflater;
    /**
     * Edge length in pixels of each square product image, worked out once in the constructor and
     * used by every row and by the empty view.
     */
    private int perWidth;

    public List<GoodListResDTO> getGoodListResDTOs() {
        return list;
    }

    public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
        this.list = goodListResDTOs;
    }

    public CommonGoodsListAdapter(List<GoodListResDTO> goodListResDTOs,
                                  BaseQGPGridViewActivity activity) {
        super();
        this.mContext = activity;
        this.list = goodListResDTOs;
        if (mContext != null) {
            inflater = LayoutInflater.from(mContext);
            // Width is only computed when a context exists, because initImageWidth needs the
            // window service from it.
            perWidth = initImageWidth();
        }
    }

    /**
     * 设置商品信息
     *
     */
    private void initData(final GoodListResDTO goodListResDTO, ViewHodler vh) {
        if (!TextUtils.isEmpty(goodListResDTO.getName())) {
            vh.name.setText(goodListResDTO.getName());// 设置商品名称
        }

        ViewGroup.LayoutParams lp = vh.image.getLayoutParams();
        // Width and height both take perWidth, so the product image is a square half the screen
        // wide, minus the margin.
        lp.width = perWidth;
        lp.height = perWidth;
        vh.image.setLayoutParams(lp);

        if (goodListResDTO.getIsEnableSelfTake() == 1) {
            vh.selfImage.setVisibility(View.VISIBLE);
            // The self-pickup badge reuses the product image's LayoutParams object, so it gets the
            // same size and overlays the picture.
            vh.selfImage.setLayoutParams(lp);
            ImageLoader.load(mContext, vh.selfImage, BussinessInfoUtil.getSmallPic(), 0);
        } else {
            vh.selfImage.setVisibility(View.INVISIBLE);
        }
        ImageLoader.load(mContext, vh.image,
                goodListResDTO.getPic(),
                R.drawable.qgp_load_img_fail);
        // 商品库存不足、商品下架
        String stateMessage = "";
        if (goodListResDTO.getStock() == 0) {// 商品是否缺货
            // The two checks run in order and the second wins: goods with zero stock that are also
            // off the shelf (state 1) show "已下架", not "已售完".
            stateMessage = "已售完";
        }
        if (goodListResDTO.getState() == 1) {// 商品是否下架
            stateMessage = "已下架";
        }
        if (TextUtils.isEmpty(stateMessage)) {
            vh.goodslist_message.setVisibility(View.GONE);
        } else {
            vh.goodslist_message.setVisibility(View.VISIBLE);
            vh.goodslist_message.setText(stateMessage);
        }

        // The sale price always shows; the original price and its strike line show or hide
        // together, and only when a price string is present.
        vh.discountPrice.setText(NumberUtils.getMoneySymbol()
                + goodListResDTO.getRealPriceRemoveZero());
        String price = goodListResDTO.getPriceRemoveZero();
        if (!TextUtils.isEmpty(price)) {
            vh.price.setText(NumberUtils.getMoneySymbol() + price);
            vh.price.setVisibility(View.VISIBLE);
            vh.disline.setVisibility(View.VISIBLE);
        } else {
            vh.price.setVisibility(View.GONE);
            vh.disline.setVisibility(View.GONE);
        }

        // Crowdfunding goods take priority over the discount label and turn it into a button. The
        // cast to BaseQGPGridViewActivity holds because the constructor only accepts that activity
        // type.
        if (goodListResDTO.isIsActiveCrowdfunding()) {
            vh.intensity.setText("众筹");
            vh.intensity.setClickable(true);
            vh.intensity.setVisibility(View.VISIBLE);
            vh.intensity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GoodsAppId", goodListResDTO.getAppId());
                    ((BaseQGPGridViewActivity) mContext).showCrowdfundDialog(bundle);
                }
            });
        } else {
            double intensity = goodListResDTO.getIntensity();
            // A discount of 10 (full price) or 0 hides the label; e.g. 8.5 shows as "8.5折".
            if (TextUtils.isEmpty(String.valueOf(intensity)) || intensity == 10.0 || intensity == 0.0) {
                vh.intensity.setVisibility(View.GONE);
            } else {
                vh.intensity.setText((goodListResDTO.getIntensity() + "折"));
                // The label is made not clickable here, but a listener set while this row showed
                // crowdfunding goods stays attached.
                vh.intensity.setClickable(false);
                vh.intensity.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View getContentView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof ViewHodler)) {
            // Inflates through the stored context each time instead of the cached inflater, so it
            // does not depend on the inflater field.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.qgp_gridview_common, null); // 获取适配器视图
            vh = new ViewHodler();

            vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
            vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
            vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
            vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
            vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
            vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
            vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
            vh.disline = convertView.findViewById(R.id.disline);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        initData(list.get(position), vh);
        return convertView;
    }

    private int initImageWidth() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int windowWidth = wm.getDefaultDisplay().getWidth();
        // Half the window width after a 12dp margin is taken off, so two images fit side by side.
        // For example, a 1080-pixel window with 12dp converting to 36 pixels gives (1080 - 36) / 2
        // = 522.
        int width = (windowWidth - DensityUtil.dip2px(mContext, 12)) / 2;
        return width;
    }

    @Override
    protected View getNullView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.qgp_gridview_common, null);
        ImageView iv = (ImageView) rootView
                .findViewById(R.id.goodslist_image);

        // The hidden placeholder gets the same square size as real rows, so grid cells stay the
        // same height.
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = perWidth;
        lp.height = perWidth;
        iv.setLayoutParams(lp);
        ImageLoader.load(mContext, iv, null,
                R.drawable.qgp_load_img_fail);
        View rootLayout = rootView.findViewById(R.id.root);
        rootLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * viewHodler
     */
    public class ViewHodler {
        private TextView name, discountPrice, price, goodslist_message, state, intensity;
        private ImageView image, selfImage; // 商品图片
        private View disline;
    }

}
