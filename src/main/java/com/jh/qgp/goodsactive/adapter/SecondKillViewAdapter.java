/*
 * Binds a list of seconds-kill offers to a RecyclerView. Each normal row shows a name, the seckill
 * price with a separate money sign, a struck-through market price and a square picture sized from
 * the screen width. When more than three offers are given, the constructor appends one sentinel
 * object, and getItemViewType turns that final slot into a second view type with its own layout
 * and no bound data. onCreateViewHolder picks the layout by view type and onBindViewHolder fills
 * only normal rows. Tapping a picture reads the position stored in its tag and opens the goods
 * detail screen through a component looked up at click time.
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
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SecondKillViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SecondsKillActiveResDTO> list;
    /**
     * Sentinel entry. It is recognised by identity, never by content, so only this exact instance
     * can produce the trailing view type.
     */
    private SecondsKillActiveResDTO nullDTO = new SecondsKillActiveResDTO();
    private String homeAppid;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder branch on
     * these two values.
     */
    private int itmeViewTypeNormal = 0;
    private int itemViewTypeNull = 1;
    /**
     * Side length in pixels of the picture, also used as the item width. It is recomputed each
     * time a normal holder is created.
     */
    private int perheight;

    public SecondKillViewAdapter(Context context,
                                 List<SecondsKillActiveResDTO> list,
                                 String homeappid
    ) {
        mContext = context;
        this.homeAppid = homeappid;
        // The offers are copied into a new list, so appending the sentinel leaves the caller's
        // list unchanged and later changes to that list are not seen here.
        this.list = new ArrayList<SecondsKillActiveResDTO>();
        this.list.addAll(list);
        // The test uses the caller's size before the append. For example, 4 offers give 5 entries
        // with the sentinel last, while 3 or fewer give just the offers and no trailing item.
        if (list.size()>3) {
            this.list.add(nullDTO);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions must hold: the last slot and the very sentinel instance. A null offer
        // therefore stays a normal row, and onBindViewHolder skips it through its null check.
        if (position==list.size()-1 && nullDTO==list.get(position)) {
            return itemViewTypeNull;
        } else {
            return itmeViewTypeNormal;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mViewHolder, int position) {
        // Sentinel rows are left exactly as inflated.
        if (getItemViewType(position)==itmeViewTypeNormal) {
            MHiewHolder mHviewHoler = (MHiewHolder) mViewHolder;
            SecondsKillActiveResDTO disPlayDTO = list.get(position);
            if (disPlayDTO != null) {
                String name = disPlayDTO.getComdtyName();
                if (!TextUtils.isEmpty(name)) {
                    mHviewHoler.mTextView.setVisibility(View.VISIBLE);
                    mHviewHoler.mTextView.setText(name);
                } else {
                    // INVISIBLE rather than GONE keeps the text's space, so rows without a name
                    // stay the same height as the others.
                    mHviewHoler.mTextView.setVisibility(View.INVISIBLE);
                }
                String price = NumberUtils.getShowPrice(disPlayDTO.getSeckillPrice());
                if (!TextUtils.isEmpty(price)) {
                    mHviewHoler.mTVPrice.setVisibility(View.VISIBLE);
                    mHviewHoler.mRmbSign.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the returned symbol into text for
                    // setText.
                    mHviewHoler.mRmbSign.setText(""+NumberUtils.getMoneySymbol());
                    // The symbol lives in its own view, so the price text is set without it.
                    mHviewHoler.mTVPrice.setText(NumberUtils.setTextSizeNotSymbol(price));
                } else {
                    mHviewHoler.mTVPrice.setVisibility(View.INVISIBLE);
                    mHviewHoler.mRmbSign.setVisibility(View.INVISIBLE);
                }
                String marketPrice = NumberUtils.getShowPrice(disPlayDTO.getPrice());
                if (!TextUtils.isEmpty(marketPrice)) {
                    mHviewHoler.mTVPriceOld.setVisibility(View.VISIBLE);
                    // Unlike the seckill price, the old price carries the money sign inline. The
                    // following setFlags replaces the paint's whole flag set with strike-through
                    // plus anti-alias.
                    mHviewHoler.mTVPriceOld.setText(NumberUtils.getMoneySymbol() + marketPrice);
                    //设置文件中间横线
                    mHviewHoler.mTVPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    mHviewHoler.mTVPriceOld.setVisibility(View.INVISIBLE);
                }
                // While loading, or if loading fails, the failure drawable is shown.
                ImageLoader.load(mContext, mHviewHoler.image, disPlayDTO.getComdtyPic(), R.drawable.qgp_load_img_fail);
                // The adapter position is stored under the image id key and read back by the click
                // listener. Rebinding overwrites it, so a recycled view opens the offer it
                // currently shows.
                mHviewHoler.image.setTag(R.id.img_goods_htjy, position);
                // One listener instance is shared by all rows; it tells them apart only by the
                // tag.
                mHviewHoler.image.setOnClickListener(onClickListener);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The key must match the one used in onBindViewHolder; the value is the position at
            // bind time.
            int position = (int) v.getTag(R.id.img_goods_htjy);
            SecondsKillActiveResDTO activeResDTO = list.get(position);
            if (activeResDTO != null) {
                // Built from the offer's id, goods id, name and app id with the flag false. The
                // shop app id given to the constructor is added next.
                GoodsTransInfo goodsTransInfo = new GoodsTransInfo(activeResDTO.getId(),activeResDTO.getComdtyId(), activeResDTO.getComdtyName(), activeResDTO.getAppId(),false);
                goodsTransInfo.setHomeShopAppId(homeAppid);
                // The implementation is looked up on every click. If none is registered, the tap
                // does nothing.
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
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType==itmeViewTypeNormal) {
            View view = View.inflate(viewGroup.getContext(), R.layout.qgp_view_secondkill_item, null);
            MHiewHolder mHViewHolder = new MHiewHolder(view);
            viewHolder=mHViewHolder;
            // 获取屏幕宽
            int screenPix = CoreApi.getInstance().getScreenWidth();
            // 设置item布局
            perheight = (int) (screenPix / 3.5);
            // perheight is the screen width divided by 3.5 and truncated. For example, a
            // 1080-pixel screen gives 308, so the picture is 308 by 308, the item is 308 wide, and
            // about three and a half items fit across the screen.
            ViewGroup.LayoutParams layoutParams = mHViewHolder.image.getLayoutParams();// 取图片控件当前的布局参数
            layoutParams.height = perheight;
            layoutParams.width = perheight;
            mHViewHolder.image.setLayoutParams(layoutParams);// 使设置好的布局参数应用到图片控件
            // The width is fixed to the picture side, and the height wraps the picture plus the
            // texts below it.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(perheight, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);

        } else if (viewType==itemViewTypeNull) {
            View view = View.inflate(viewGroup.getContext(), R.layout.qgp_view_secondkill_null_item, null);
            // An empty anonymous holder is enough because the sentinel row is never bound.
            viewHolder = new RecyclerView.ViewHolder(view) {};
        }
        // getItemViewType returns only the two known types, so one of the branches above always
        // assigns viewHolder.
        return viewHolder;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mTVPrice;
        public TextView mRmbSign;
        public TextView mTVPriceOld;
        public ImageView image;
        public View view;
        public MHiewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title_htjy);
            mTVPrice = (TextView) view.findViewById(R.id.tv_price_htjy);
            // Applied once per holder at creation, not on each bind.
            NumberUtils.setRMBShow(mTVPrice.getContext(), mTVPrice);
            mTVPriceOld = (TextView) view.findViewById(R.id.tv_price_htjy_oldprice);
            mRmbSign = (TextView) view.findViewById(R.id.rmb_sign);
            // itemView is the same view that was passed to super.
            image = (ImageView) itemView.findViewById(R.id.img_goods_htjy);
            this.view = view;
        }
    }
}
