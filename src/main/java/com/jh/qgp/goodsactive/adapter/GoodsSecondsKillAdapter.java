/*
 * Fills a list of flash-sale goods rows. Each row shows a picture, name, sale price,
 * struck-through original price, up to three tags, stock left and a state button. getView binds a
 * row through a ViewHolder and passes the button to setView. setView picks the button's text and
 * colour from the sold-out flag and from getSecondKillState, which compares the sale window with
 * the server time. Taps go to changeStartActivity, which acts on the button's current text: it
 * either opens the goods details or sets or removes a reminder through SettingNotifyManager and
 * flips the item's flag. ChageData rebinds one visible row in place by finding its view in the
 * last parent seen by getView.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 秒杀活动商品列表适配器
 */

public class GoodsSecondsKillAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the adapter's own copy of the rows; setListData refills it and does not keep the
     * caller's list.
     */
    private List<SecondsKillActiveResDTO> dtos;
    private SettingNotifyManager manager = SettingNotifyManager.getInstance();
    /**
     * Holder of the most recently bound row; every getView call overwrites it, while setView and
     * the click handler work on the holder passed to them.
     */
    private ViewHolder holder;
    private SettingNotifyDTO dto;
    /**
     * The list view last passed to getView; getViewByPosition searches its children, so ChageData
     * finds nothing until at least one row has been bound.
     */
    private ViewGroup parent;
    
    public GoodsSecondsKillAdapter(Context mContext, List<SecondsKillActiveResDTO> dtos) {
        this.mContext = mContext;
        setListData(dtos);
    }
    
    /**
     * Copies killDTOs into dtos, creating the list on the first call from the constructor;
     * killDTOs must not be null since addAll is called on it, and later edits to the caller's list
     * do not show until this is called again.
     */
    public void setListData(List<SecondsKillActiveResDTO> killDTOs) {
        if (this.dtos != null) {
        	dtos.clear();
        	dtos.addAll(killDTOs);
        } else {
        	dtos = new ArrayList<SecondsKillActiveResDTO>();
        	dtos.addAll(killDTOs);
        }
    }
    
    @Override
    public int getCount() {
        return dtos.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null for the index one past the end, so getCount() itself can be queried; any
        // other out-of-range position still throws from the list.
        return position == getCount() ? null : dtos.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        this.parent = parent;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.qgp_goods_secondkill_item, null);
            holder = new ViewHolder();
            holder.qgp_killlist_img = (ImageView) convertView
                    .findViewById(R.id.qgp_killlist_img);
            holder.qgp_change_state = (TextView) convertView.findViewById(R.id.qgp_change_state);
            holder.qgp_killlist_name = (TextView) convertView.findViewById(R.id.qgp_killlist_name);
            holder.qgp_killlist_originalprice = (TextView) convertView
                    .findViewById(R.id.qgp_killlist_originalprice);
            holder.qgp_killlist_price = (TextView) convertView
                    .findViewById(R.id.qgp_killlist_price);
            holder.qgp_stock_state = (TextView) convertView.findViewById(R.id.qgp_stock_state);           
            holder.goods_tag_ll = (RelativeLayout) convertView.findViewById(R.id.goods_tag_ll);
            // The strike-through is set only when the row is inflated because the paint stays with
            // the recycled view; setFlags replaces the paint's flags, so anti-aliasing is passed
            // along with it.
            holder.qgp_killlist_originalprice.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // position is refreshed on both paths so that getViewByPosition can map a recycled row
            // to the item it now shows.
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        
        SecondsKillActiveResDTO activeResDTO = dtos.get(position);
        Uri uri = Uri.parse(activeResDTO.getComdtyPic());
        holder.qgp_killlist_img.setImageURI(uri);
        holder.qgp_killlist_name.setText(activeResDTO.getComdtyName());
        // 活动价
        holder.qgp_killlist_price.setText(NumberUtils.setTextSizeGoodsSecondKillYiJie(
        		NumberUtils.getShowPrice(activeResDTO.getSeckillPrice())));

        // 原价
        String price = NumberUtils.getShowPrice(activeResDTO.getPrice());
        // The original price is hidden when getShowPrice gives an empty string; otherwise it is
        // prefixed with the money symbol.
        if (!TextUtils.isEmpty(price)) {
            holder.qgp_killlist_originalprice.setText(NumberUtils.getMoneySymbol() + price);
            holder.qgp_killlist_originalprice.setVisibility(View.VISIBLE);
        } else {
            holder.qgp_killlist_originalprice.setVisibility(View.GONE);
        }
        //标签
        showTagView(holder.goods_tag_ll,activeResDTO.getTags());
        
        setView(holder, holder.qgp_change_state, activeResDTO);
        return convertView;
    }
    
    /**
     * Expects tagsParent to hold at least three TextView children. All three are hidden first so a
     * recycled row drops the previous item's tags, and then up to three are filled. With five tags
     * only the first three show; with two tags the third child stays hidden.
     */
    private void showTagView(RelativeLayout tagsParent,List<String> tagsSimple) {
		 tagsParent.getChildAt(0).setVisibility(View.GONE);
		 tagsParent.getChildAt(1).setVisibility(View.GONE);
		 tagsParent.getChildAt(2).setVisibility(View.GONE);
		if (DataUtils.isListEmpty(tagsSimple)) {
			return;
		}
		int size = 3;
		if (tagsSimple.size()<=3) {
			size = tagsSimple.size();
		}
		for (int i = 0; i < size; i++) {
			TextView tv_tag = (TextView) tagsParent.getChildAt(i);
			String tag = tagsSimple.get(i);
			tv_tag.setText(tag);
			tv_tag.setVisibility(View.VISIBLE);
			// 售罄标签的样式
			if (tag.equals("售罄")) {
				tv_tag.setTextColor(Color.parseColor("#999999"));
				tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_graybg);

			}else{
				tv_tag.setTextColor(Color.parseColor("#F53434"));
				tv_tag.setBackgroundResource(R.drawable.qgp_active_goods_list_redbg);
			}

		}
}    
    class ViewHolder {
        private ImageView qgp_killlist_img;
        private TextView qgp_killlist_name;
        private TextView qgp_killlist_price;
        private TextView qgp_killlist_originalprice;
        private TextView qgp_change_state;
        private TextView qgp_stock_state;
        private RelativeLayout goods_tag_ll;
        /**
         * Index of the item this row was last bound to, read by getViewByPosition.
         */
        public int position;
    }
    
    /**
     * 设置状态显示
     * 
     * @param holder
     * @param qgp_change_state
     * @param activeResDTO
     */
    private void setView(ViewHolder holder, final TextView qgp_change_state, final SecondsKillActiveResDTO activeResDTO) {
        
        // A sold-out item shows "抢光了" on the black background and hides the stock count, whatever
        // its sale times are.
        if (activeResDTO.isSaleOut()) {
            holder.qgp_stock_state.setVisibility(View.GONE);
            holder.qgp_change_state.setText("抢光了");
            holder.qgp_change_state
                    .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_black));
        } else {
            holder.qgp_stock_state.setVisibility(View.VISIBLE);
            // The stock text is built from getGoodsNum, so 5 gives "仅剩5件".
            holder.qgp_stock_state.setText("仅剩" + activeResDTO.getGoodsNum() + "件");

            int recordState = getSecondKillState(activeResDTO.getFlashSaleStartTime(),
                    activeResDTO.getFlashSaleEndTime());
            // getSecondKillState returns only 0, 3 or 4, so one of these cases always sets the
            // button text.
            switch (recordState) {
                // 提醒我
                case 0:
                    // Before the sale starts, the button follows the item's reminder flag, which
                    // changeStartActivity updates after a successful set or cancel.
                    if (activeResDTO.isSettingNotify()) {
                        holder.qgp_change_state.setText("取消提醒");
                    } else {
                        holder.qgp_change_state.setText("提醒我");
                    }
                    holder.qgp_change_state
                            .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_red));
                    break;
                
                // 去抢购
                case 3:
                    holder.qgp_change_state.setText("去抢购");
                    holder.qgp_change_state
                            .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_red));
                    break;
                // 抢光了
                case 4:
                    holder.qgp_change_state.setText("抢光了");
                    holder.qgp_change_state
                            .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qgp_btn_black));
                    break;
            }
            
            // 按钮点击事件
            holder.qgp_change_state.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    changeStartActivity(holder, qgp_change_state, activeResDTO);
                    
                    
                }
            });
        }
    }
    
    /**
     * 获取当前状态
     * 
     * @param flashSaleStartTime
     * @param flashSaleEndTime
     * @return 0 = 提醒我；3 = 去抢购；4 = 抢光了
     */
    private int getSecondKillState(Date flashSaleStartTime, Date flashSaleEndTime) {
        // A missing start or end time counts as not started (0). For start 1000, end 2000 and
        // server time 1500, the start has passed and the end has not, giving 3; a server time of
        // 2000 or later gives 4. The server time is read again for each comparison.
        int state = 0;
        if (flashSaleStartTime == null || flashSaleEndTime == null) {
            return state;
        }
        if (flashSaleStartTime.getTime() - CoreApi.getInstance().getServerTime() > 0) {
            // 提醒我
            state = 0;
        } else if (flashSaleStartTime.getTime() - CoreApi.getInstance().getServerTime() <= 0
                && flashSaleEndTime.getTime() - CoreApi.getInstance().getServerTime() > 0) {
            // 去抢购
            state = 3;
        } else if (flashSaleEndTime.getTime() - CoreApi.getInstance().getServerTime() <= 0) {
            // 抢光了
            state = 4;
        }
        
        return state;
    }
    
    /**
     * 按钮点击事件
     * 
     * @param holder
     * @param textview
     * @param activeResDTO
     */
    private void changeStartActivity(ViewHolder holder, TextView textview, final SecondsKillActiveResDTO activeResDTO) {
        // The trimmed button text selects the action, so a text matching none of the compared
        // values does nothing.
        String text = textview.getText().toString().trim();
        // 立即抢购
        if (SecondsKillActiveModel.IMMEDIATELY_GRAB.equals(text)) {
        	// Both grab branches open the goods detail screen with the same GoodsTransInfo, built
        	// from the item's ids, name and app id.
        	GoodsTransInfo transInfo = new GoodsTransInfo(
					activeResDTO.getId(), activeResDTO.getComdtyId(),
					activeResDTO.getComdtyName(), activeResDTO.getAppId(),false);
			GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext,
					transInfo);
            
        }
        // 提醒我
        else if (SecondsKillActiveModel.REMIND.equals(text)) {
            // 设置提醒
            dto = new SettingNotifyDTO();
            // A fresh SettingNotifyDTO is filled from the item and stored. A result of 0 means
            // stored and -1 means failure; any other value shows the about-to-start message and
            // leaves the flag unchanged.
            int notify = manager.setSettingNotify(SettingNotifyDTO.getSettingNotifyDTO(dto, activeResDTO));
            if (notify == 0) {
                // 设置提醒成功，按钮由“提醒我”变为“取消提醒”
                activeResDTO.setSettingNotify(true);
                // The lead time is getNotifyTime divided by 1000 and then by 60, so 600000 shows
                // 10 minutes.
                Toast.makeText(mContext,
                        "已设置，提前" + CoreApi.getInstance().getNotifyTime() / 1000 / 60 + "分钟提醒，请关注", Toast.LENGTH_SHORT).show();
                holder.qgp_change_state.setText("取消提醒");
            } else if (notify == -1) {
                // 异常失败
                Toast.makeText(mContext, "异常失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "马上开抢了~  ", Toast.LENGTH_LONG).show();
            }
            
        }
        // 取消提醒
        else if (SecondsKillActiveModel.CANCEL_REMIND.equals(text)) {
           // Here only a result of 2 counts as removed; any other value leaves the flag and button
           // text as they were and reports failure.
           int removeSetting = manager.removeSetting(activeResDTO.getId());
           if(removeSetting == 2){
        	   activeResDTO.setSettingNotify(false);
        	   Toast.makeText(mContext, "取消提醒成功", Toast.LENGTH_LONG).show();
        	   holder.qgp_change_state.setText("提醒我");
           }else{
        	   Toast.makeText(mContext, "取消提醒失败", Toast.LENGTH_LONG).show();
           }
        }
        // 去抢购
        else if (SecondsKillActiveModel.SNAPPED_UP.equals(text) || "去抢购".equals(text)) {
        	GoodsTransInfo transInfo = new GoodsTransInfo(
					activeResDTO.getId(), activeResDTO.getComdtyId(),
					activeResDTO.getComdtyName(), activeResDTO.getAppId(),false);
			GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(mContext,
					transInfo);
        }
        
    }
    
    /**
     * Rebinds one item's on-screen row without a full refresh. indexOf locates the item by equals,
     * and getView rewrites the existing view in place. Items that are not in the list or not on
     * screen are left alone.
     */
    public void ChageData(SecondsKillActiveResDTO dto, int visiblePosition, int lastvisiblePosition) {
        int position = dtos.indexOf(dto);
        if (position >= 0) {
            View view = getViewByPosition(position);
            if (view != null) {
                getView(position, view, parent);
            }
        }
    }
    
    /**
     * Scans the children of the last parent for a row whose ViewHolder position equals pos. It
     * returns null when no parent has been seen yet or when that row is off screen. Each child's
     * tag is cast to ViewHolder.
     */
    public View getViewByPosition(int pos) {
        if (parent != null) {
            View view = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                view = parent.getChildAt(i);
                ViewHolder vh = (ViewHolder) view.getTag();
                if (vh != null && vh.position == pos) {
                    return view;
                }
            }
        }
        return null;
    }

	public List<SecondsKillActiveResDTO> getList() {
		// Returns the internal list itself, so edits made through it change the rows directly.
		return dtos;
	}
    
}
