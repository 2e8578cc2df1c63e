/*
 * Lays out seckill time slots in a RecyclerView, each item as wide as an equal share of the
 * screen. The constructor copies the given slots and divides the screen width by the visible
 * count. The result is capped at five slots, so longer lists scroll. onBindViewHolder applies that
 * width, the slot's time and state text, and its selected flag to the item and both labels. A
 * click listener set through setOnclick is attached at bind time, with the item's position stored
 * as the view's tag so one shared listener can tell which slot was tapped.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.RecyclerviewSecondKillDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description:秒杀时间列表适配器
 */
public class GoodsSecondKillTimeAdapter extends RecyclerView.Adapter<GoodsSecondKillTimeAdapter.MHiewHolder> {
    private Context mContext;
    private int perWidth;
    private List<RecyclerviewSecondKillDTO> secondTimelist;
    private View.OnClickListener onclick;
    
    public GoodsSecondKillTimeAdapter(Context mContext,
			List<RecyclerviewSecondKillDTO> lstSecondTime) {
		super();
		this.mContext = mContext;
		// Copying into a new list means later changes to the caller's list do not change what this
		// adapter shows; the item objects themselves are shared.
		this.secondTimelist = new ArrayList<>();
		this.secondTimelist.addAll(lstSecondTime);
		
		int maxCount;
    		// At most five slots share the width: 7 slots on a 1080-pixel screen give 1080 / 5 =
    		// 216 each, while 3 slots give 360 each.
    		if(secondTimelist.size() > 4) {
    			maxCount = 5;
    		} else {
    			maxCount = secondTimelist.size();
    		}
		// With no slots this division is skipped, and perWidth stays 0.
		if (0 != maxCount) {
			
			int screwidth = CoreApi.getInstance().getScreenWidth(); // 获得设屏幕像素的宽
			
			perWidth = screwidth /maxCount; // 获得每项的宽
		}
	}

	@Override
    public int getItemCount() {
        return secondTimelist.size();
    }

    @Override
    public void onBindViewHolder(MHiewHolder mViewHolder, int position) {
    		// The cast assumes the item's root layout sits inside a RelativeLayout in the item
    		// layout file.
    		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mViewHolder.secondkillLL.getLayoutParams();
		param.width = perWidth;
		mViewHolder.secondkillLL.setLayoutParams(param);
        RecyclerviewSecondKillDTO info = secondTimelist.get(position);
        mViewHolder.mSecTimeTV.setText(info.getSecondKillPlay());
        mViewHolder.mSecTipsTV.setText(info.getSecondKillState());
        // The container and both text views all take the same selected flag, so a slot is shown as
        // wholly selected or wholly not.
        if (info.isSelected()) {
        	mViewHolder.secondkillLL.setSelected(true);
        	mViewHolder.mSecTimeTV.setSelected(true);
        	mViewHolder.mSecTipsTV.setSelected(true);
        } else {
        	mViewHolder.secondkillLL.setSelected(false);
        	mViewHolder.mSecTimeTV.setSelected(false);
        	mViewHolder.mSecTipsTV.setSelected(false);
        }
        // The listener is only attached during binding, so a listener set later reaches items only
        // when they are bound again.
        if(onclick != null) {
        	mViewHolder.secondkillLL.setTag(position);
        	mViewHolder.secondkillLL.setOnClickListener(onclick);
		}
    }

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the item's own layout parameters come from
        // inflation and its width is then set in onBindViewHolder.
        View view = View.inflate(viewGroup.getContext(),R.layout.qgp_acitivity_secondkill_timeview_item,null);
        return new MHiewHolder(view);
    }
    
    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mSecTimeTV;
        public TextView mSecTipsTV;
        public RelativeLayout secondkillLL;
        
        public MHiewHolder(View view) {
            super(view);
            mSecTimeTV = (TextView) view.findViewById(R.id.secondkill_time_tv);
            mSecTipsTV = (TextView) view.findViewById(R.id.secondkill_tips_tv);
            secondkillLL = (RelativeLayout) view.findViewById(R.id.secondkill_item_rl);
        }
    }

	public View.OnClickListener getOnclick() {
		return onclick;
	}

	public void setOnclick(View.OnClickListener onclick) {
		this.onclick = onclick;
	}
}
