/*
 * Binds seconds-kill offers to a RecyclerView using a single row layout. Each row shows the
 * seckill price with the money sign inside the same text, a struck-through market price and a
 * picture. Unlike SecondKillViewAdapter, it adds no trailing sentinel, shows no name and does not
 * resize items. The list is copied once in the constructor and onBindViewHolder fills every row
 * from it. Tapping a picture reads the position from its tag and opens the goods detail screen
 * through a component looked up at click time.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SecondKillViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SecondsKillActiveResDTO> list;
    private String homeAppid;
    private int perheight;

    public SecondKillViewAdapterNew(Context context,
                                    List<SecondsKillActiveResDTO> list,
                                    String homeappid
    ) {
        mContext = context;
        this.homeAppid = homeappid;
        // The offers are copied, so later changes to the caller's list do not reach the adapter
        // until a new adapter is made.
        this.list = new ArrayList<SecondsKillActiveResDTO>();
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mViewHolder, int position) {
            // The cast always holds because onCreateViewHolder creates only this holder type.
            MHiewHolder mHviewHoler = (MHiewHolder) mViewHolder;
            SecondsKillActiveResDTO disPlayDTO = list.get(position);
            if (disPlayDTO != null) {
                String price = NumberUtils.getShowPrice(disPlayDTO.getSeckillPrice());
                if (!TextUtils.isEmpty(price)) {
                    mHviewHoler.mTVPrice.setVisibility(View.VISIBLE);
                    // Symbol, a space and the price are joined into one string before the size
                    // formatting is applied, because this layout has no separate sign view.
                    mHviewHoler.mTVPrice.setText(NumberUtils.setTextSizeNotSymbolYiJieNew(NumberUtils.getMoneySymbol() + " " + price));
                } else {
                    mHviewHoler.mTVPrice.setVisibility(View.INVISIBLE);
                }
                String marketPrice = NumberUtils.getShowPrice(disPlayDTO.getPrice());
                if (!TextUtils.isEmpty(marketPrice)) {
                    mHviewHoler.mTVPriceOld.setVisibility(View.VISIBLE);
                    // Same symbol-space-price format as the seckill price. The following setFlags
                    // replaces the paint's flags with strike-through plus anti-alias.
                    mHviewHoler.mTVPriceOld.setText(NumberUtils.getMoneySymbol() + " " + marketPrice);
                    //设置文件中间横线
                    mHviewHoler.mTVPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    // INVISIBLE keeps the old price's space, so rows stay aligned.
                    mHviewHoler.mTVPriceOld.setVisibility(View.INVISIBLE);
                }
                ImageLoader.load(mContext, mHviewHoler.image, disPlayDTO.getComdtyPic(), R.drawable.qgp_load_img_fail);
                // The bind position is stored under the image id key. Rebinding overwrites it, so
                // a recycled view opens its current offer.
                mHviewHoler.image.setTag(R.id.img_goods_htjy, position);
                mHviewHoler.image.setOnClickListener(onClickListener);
            }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the position written in onBindViewHolder under the same key.
            int position = (int) v.getTag(R.id.img_goods_htjy);
            SecondsKillActiveResDTO activeResDTO = list.get(position);
            if (activeResDTO != null) {
                GoodsTransInfo goodsTransInfo = new GoodsTransInfo(activeResDTO.getId(),activeResDTO.getComdtyId(), activeResDTO.getComdtyName(), activeResDTO.getAppId(),false);
                goodsTransInfo.setHomeShopAppId(homeAppid);
                // Looked up on every click; if no implementation is registered, the tap does
                // nothing.
                IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(
                        GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                if (goodsShowInterface!=null) {
                    goodsShowInterface.gotoGoodsDetailActivity(mContext, goodsTransInfo);
                }
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null root, the layout's own width and height attributes on its top view are not
        // applied. The item therefore takes the layout manager's default size.
        View view = View.inflate(viewGroup.getContext(), R.layout.qgp_view_secondkill_item_new, null);
        return new MHiewHolder(view);
    }

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTVPrice;
        public TextView mTVPriceOld;
        public ImageView image;
        public View view;
        /**
         * Finds the three views once per holder.
         */
        public MHiewHolder(View view) {
            super(view);
            mTVPrice = (TextView) view.findViewById(R.id.tv_price_htjy);
            NumberUtils.setRMBShow(mTVPrice.getContext(), mTVPrice);
            mTVPriceOld = (TextView) view.findViewById(R.id.tv_price_htjy_oldprice);
            image = (ImageView) itemView.findViewById(R.id.img_goods_htjy);
            this.view = view;
        }
    }
}
