/*
 * Supplies the bundle tab strip. Each tab gets a fixed width and a label built from its 1-based
 * number. The selected flag on each GoodsSuitResDTO picks one of two text colours. The owner's
 * click listener is attached to each tab, with the tab's position stored as the view tag for the
 * listener to read.
 */
package com.jh.qgp.goodsuit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.DataUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 套装信息的recycler adapter
 *
 */
public class GoodsSuitRecyclerViewAdapter extends  RecyclerView.Adapter<GoodsSuitRecyclerViewAdapter.MHiewHolder> {

    private List<GoodsSuitResDTO> goodsSuitFInfo;
    private View.OnClickListener onclick;
    private Context mContext;
    private int perWidth;

    public GoodsSuitRecyclerViewAdapter(Context context, List<GoodsSuitResDTO> goodsSuitList) {
        mContext = context;
        goodsSuitFInfo = new ArrayList<>();
        // Copies the references into a new list, so the DTO objects are still shared with the
        // caller.
        goodsSuitFInfo.addAll(goodsSuitList);

        // Up to five tabs fill the screen width, and more than four always counts as five. For
        // example, a 1080-pixel screen with 3 bundles gives tabs 360 wide, and with 8 bundles
        // gives tabs 216 wide, with the rest scrolled in. An empty list leaves perWidth at 0 and
        // skips the division.
        int tabsPerScreen = 0;
        if(goodsSuitFInfo.size() > 4){
            tabsPerScreen = 5;
        } else{
            tabsPerScreen = goodsSuitFInfo.size();
        }
        if(tabsPerScreen != 0){
            perWidth = CoreApi.getInstance().getScreenWidth()/ tabsPerScreen;
        }
    }

    @Override
    public int getItemCount() {
        return goodsSuitFInfo.size();
    }

    @Override
    public void onBindViewHolder(MHiewHolder mViewHolder, int position) {
        // The cast requires the tab layout's parameters to be RelativeLayout.LayoutParams, which
        // means its parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mViewHolder.mGoodsSuitRL.getLayoutParams();
        lp.width = perWidth;
        mViewHolder.mGoodsSuitRL.setLayoutParams(lp);

        GoodsSuitResDTO dto = goodsSuitFInfo.get(position);

        // The label is "套餐" followed by the 1-based tab number passed through DataUtils.toChinese.
        mViewHolder.mGoodsSuitNameTV.setText("套餐"+ DataUtils.toChinese(""+(position+1)));
        if(dto.isSelected()){
            mViewHolder.mGoodsSuitNameTV.setTextColor(mContext.getResources().getColor(R.color.goods_e4393c));
        } else{
            mViewHolder.mGoodsSuitNameTV.setTextColor(mContext.getResources().getColor(R.color.goods_333333));
        }

        // The listener is attached only if setOnclick was called before binding. The position tag
        // is what the activity's click handler reads.
        if (onclick != null) {
            mViewHolder.mGoodsSuitRL.setTag(position);
            mViewHolder.mGoodsSuitRL.setOnClickListener(onclick);
        }
    }

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {

        // Inflated with no parent, so the item layout's root parameters are not applied from the
        // RecyclerView.
        View view = View.inflate(viewGroup.getContext(),
                R.layout.qgp_adapter_goodssuit_recycler_item, null);
        MHiewHolder holder = new MHiewHolder(view);

        return holder;
    }

    public View.OnClickListener getOnclick() {
        return onclick;
    }

    public void setOnclick(View.OnClickListener onclick) {
        this.onclick = onclick;
    }

    public class MHiewHolder extends RecyclerView.ViewHolder {

        public TextView mGoodsSuitNameTV;    // 套装名称
        public RelativeLayout mGoodsSuitRL;         // 套装item

        public MHiewHolder(View view) {
            super(view);
            mGoodsSuitNameTV = (TextView) view.findViewById(R.id.goodssuit_name_tv);
            mGoodsSuitRL = (RelativeLayout)view.findViewById(R.id.goods_suit_rl);
        }
    }
}
