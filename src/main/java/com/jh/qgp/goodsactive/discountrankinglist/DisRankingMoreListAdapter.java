/*
 * Binds a grid of ranked goods that continues a ranking past its first five entries, with the same
 * copied list, position tag and click flow as DisRankingListAdapter. Each row's rank icon is
 * offset by five from its position. The three tag slots are hidden with INVISIBLE, so they keep
 * their space even when a good has no tags. The caller's list must not be null, and the adapter
 * keeps its own copy, so later changes to the caller's list do not show.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class DisRankingMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<HotRecommendListResDTO.ComdtyDTO> list;
    private String homeAppid;

    public DisRankingMoreListAdapter(Context context, List<HotRecommendListResDTO.ComdtyDTO> list, String homeAppid) {
        this.mContext = context;
        this.homeAppid = homeAppid;
        this.list = new ArrayList<HotRecommendListResDTO.ComdtyDTO>();
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mViewHolder, int position) {

        MHiewHolder mHviewHoler = (MHiewHolder) mViewHolder;
        HotRecommendListResDTO.ComdtyDTO disPlayDTO = list.get(position);
        if (disPlayDTO != null) {
            // The grid holds the goods from the sixth on.
            mHviewHoler.rank_top_tv.setImageResource(RankIconUitl.getRankIcon(position + 5));
            mHviewHoler.mName.setText(disPlayDTO.getName());
            // The label text is set for every item with no visibility change, so the layout alone
            // decides whether it shows.
            mHviewHoler.rank_tag_tv.setText(disPlayDTO.getHot_Recommand());
            mHviewHoler.mTVPrice
                    .setText(NumberUtils.setTextSizeGoodsListSingleYiJie(NumberUtils.getShowPrice(disPlayDTO.getPrice())));

            // The position is stored at bind time for the shared click listener to read back.
            mHviewHoler.view.setTag(position);
            mHviewHoler.view.setOnClickListener(disRankClick);

            ImageLoader.load(mContext, mHviewHoler.image, disPlayDTO.getPic(), R.drawable.qgp_back_def);
            showTagView(mHviewHoler.goods_tag_one_tv, mHviewHoler.goods_tag_two_tv, mHviewHoler.goods_tag_three_tv, disPlayDTO.getTagsSimple());
        }
    }

    /**
     * Every slot is reset first because a recycled holder may still show an earlier item's tags,
     * and INVISIBLE keeps the slots' space. Up to three tags show in list order: four tags fill
     * all three slots and drop the fourth, and one tag fills only the first slot.
     */
    private void showTagView(TextView goods_tag_one_tv, TextView goods_tag_two_tv, TextView goods_tag_three_tv, List<String> tagsSimple) {
        goods_tag_one_tv.setVisibility(View.INVISIBLE);
        goods_tag_two_tv.setVisibility(View.INVISIBLE);
        goods_tag_three_tv.setVisibility(View.INVISIBLE);

        TextView[] tagTVs = { goods_tag_one_tv, goods_tag_two_tv, goods_tag_three_tv };
        if (!DataUtils.isListEmpty(tagsSimple)) {
            int size = 3;
            if (tagsSimple.size() <= 3) {
                size = tagsSimple.size();
            }
            for (int i = 0; i < size; i++) {
                TextView tv_tag = tagTVs[i];
                tv_tag.setVisibility(View.VISIBLE);
                String tag = tagsSimple.get(i);
                tv_tag.setText(tag);
                // Only the exact tag 售罄 gets the gray style; any other gets the red style, set
                // each time so a recycled view does not keep the gray one.
                if (tag.equals("售罄")){
                    tv_tag.setTextColor(Color.parseColor("#999999"));
                    tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_graybg);
                }else{
                    tv_tag.setTextColor(Color.parseColor("#F53434"));
                    tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_redbg);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses its own item layout, but the holder looks up the same ids as the main list's
        // holder.
        View view = View.inflate(viewGroup.getContext(), R.layout.qgp_view_disrankmorelist_item, null);
        return new MHiewHolder(view);
    }

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTVPrice;
        public ImageView image;
        public View view; // 点击区域 或者 这个view是那个方框的
        public ImageView rank_top_tv;
        private TextView mName;
        private TextView rank_tag_tv;
        private TextView goods_tag_one_tv;
        private TextView goods_tag_two_tv;
        private TextView goods_tag_three_tv;

        public MHiewHolder(View view) {
            super(view);
            mTVPrice = (TextView) view.findViewById(R.id.goodslist_newprice);
            image = (ImageView) itemView.findViewById(R.id.dis_ranklist_pic_iv);
            mName = (TextView) itemView.findViewById(R.id.goodslist_title);
            rank_tag_tv = (TextView) itemView.findViewById(R.id.rank_tag_tv); // 标签
            rank_top_tv = (ImageView) itemView.findViewById(R.id.rank_top_tv);
            // This inner layout, not the whole item view, takes the clicks and the position tag.
            this.view = view.findViewById(R.id.disranklist_item_rl);
            goods_tag_one_tv = (TextView) itemView.findViewById(R.id.goods_tag_one_tv);
            goods_tag_two_tv = (TextView) itemView.findViewById(R.id.goods_tag_two_tv);
            goods_tag_three_tv = (TextView) itemView.findViewById(R.id.goods_tag_three_tv);
        }
    }

    private View.OnClickListener disRankClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer saved in onBindViewHolder and indexes the adapter's own copy of
            // the list.
            int position = (int) v.getTag();
            HotRecommendListResDTO.ComdtyDTO disPlayDTO = list.get(position);
            GoodsTransInfo businessValue = new GoodsTransInfo(null, disPlayDTO.getId(), disPlayDTO.getName(),
                    disPlayDTO.getAppId(), false);
            // 设置从店铺进入
            businessValue.setHomeShopAppId(homeAppid);
            // The goods component is looked up on every click; a null result means no detail
            // screen opens.
            IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance()
                    .getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
            if (goodsShowInterface != null) {
                goodsShowInterface.gotoGoodsDetailActivity(mContext, businessValue);
            }
        }

    };
}
