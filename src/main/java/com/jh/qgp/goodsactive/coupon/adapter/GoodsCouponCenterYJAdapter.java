/*
 * Binds GoodsCouponCenterResDTO rows to a fixed-ratio coupon card with a name, price, expiry,
 * usage condition and a claim or use button. The constructor derives the card size from the screen
 * width once. initViewHolder applies that size to each inflated card and its bottom strip, and
 * attaches the external click listener to the button. setView fills the texts per position and
 * tags the button with the row's dto, so the listener can identify the coupon.
 */
package com.jh.qgp.goodsactive.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 类名称：商品优惠券适配器 <br>
 */
public class GoodsCouponCenterYJAdapter extends IBaseAdapter<GoodsCouponCenterResDTO>{
	private OnClickListener onClickListener;
	private OnClickListener couponDesClick = new CouponDesClick();
	/**
	 * Here the field holds a real 20 dp in pixels, used as the card's margin on each side.
	 */
	private int paddingLeft20dp;
	private int itemWidth;
	private int itemHeight;
	private int bottomHeight;
	
	public GoodsCouponCenterYJAdapter(Context context,
			List<GoodsCouponCenterResDTO> list) {
		super(context, list);
		paddingLeft20dp = CommonUtils.dp2px(context, 20f);
		// The card fills the screen minus 20 dp on each side, keeps a 678:270 width-to-height
		// ratio, and gives 10/27 of its height to the bottom strip. For example, a 1080 px screen
		// with 60 px margins gives a width of 960, a height of 960*270/678 = 382 and a strip of
		// 382*10/27 = 141, all using integer division.
		itemWidth = CoreApi.getInstance().getScreenWidth() - paddingLeft20dp*2;
		itemHeight = itemWidth*270/678;
		bottomHeight = itemHeight * 10 /27;
	}

	@Override
	public BaseViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.coupon_item_rl = (RelativeLayout) view.findViewById(R.id.coupon_item_rl);
		//根据屏幕适配
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
		viewHolder.coupon_item_rl.setLayoutParams(lp);
		viewHolder.coupon_item_bottom_rl = (RelativeLayout) view.findViewById(R.id.coupon_item_bottom_rl);
		// The strip height is only overridden when the layout supplied params; otherwise the strip
		// keeps whatever size the framework gives it.
		if(viewHolder.coupon_item_bottom_rl.getLayoutParams()!=null){
			RelativeLayout.LayoutParams bottomlp = (RelativeLayout.LayoutParams) viewHolder.coupon_item_bottom_rl.getLayoutParams();
			bottomlp.height = bottomHeight;
			viewHolder.coupon_item_bottom_rl.setLayoutParams(bottomlp);
		}
		viewHolder.type = (TextView) view.findViewById(R.id.qgp_coupon_conditon_tv); 
		viewHolder.price = (TextView) view.findViewById(R.id.youhuiquan_price_tv);
		viewHolder.getQuan = (TextView) view.findViewById(R.id.coupon_getquan_tv);
		viewHolder.name = (TextView) view.findViewById(R.id.qgp_coupon_name_tv);
		viewHolder.date = (TextView) view.findViewById(R.id.youhuiquan_date_tv);
		// The listener is captured when the holder is created, so setOnClckListener must be called
		// before the list inflates its rows.
		viewHolder.getQuan.setOnClickListener(onClickListener);
		return viewHolder;
	}

	@Override
	public void setView(BaseViewHolder baseViewHolder, int position,
			View convertView, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) baseViewHolder;
		GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) getItem(position);
		if (dto!=null) {
			if(!TextUtils.isEmpty(dto.getName())){
				holder.name.setText(dto.getName());
			} else{
				holder.name.setText("");
			}
			holder.price.setText(NumberUtils.setTextYHQSize(NumberUtils.getMoneySymbol()+NumberUtils.getShowPriceRemoveZero(dto.getCash())));
			if(dto.getEndTime()!=null){
				// Expiry is shown as a fixed prefix followed by year-month-day; a null end time
				// clears the text, so a recycled card keeps no stale date.
				SimpleDateFormat dateFormat = new SimpleDateFormat("有效期至: yyyy-MM-dd");
				holder.date.setText(dateFormat.format(dto.getEndTime()));
			}
			else {
				holder.date.setText("");
			}
			if(!TextUtils.isEmpty(dto.getDirection())){
				holder.type.setText(dto.getDirection());
			} else{
				holder.type.setText("");
			}
			showHasDrawView(holder, dto);
			// The listener gets the coupon from this tag, and the tag is refreshed on every bind,
			// so a recycled button always points at its current row.
			holder.getQuan.setTag(dto);
		}
	}
	public void showHasDrawView(ViewHolder holder,GoodsCouponCenterResDTO dto){
		// The button reads claim while isIsDraw is false and use once it is true, switching
		// between the grey and red backgrounds and text colours.
		if(!dto.isIsDraw()){
			holder.getQuan.setText("领取");
			holder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_bg);
			holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_333333));
		}else{
			holder.getQuan.setText("使用");
			holder.getQuan.setBackgroundResource(R.drawable.qgp_coupon_item_button_has_bg);
			holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_e4393c));
		}
	}	

	public class ViewHolder extends BaseViewHolder  {
		RelativeLayout coupon_item_rl;
		RelativeLayout coupon_item_bottom_rl;
		TextView type;//优惠券使用条件
		TextView price;//优惠券金额
		public TextView getQuan;//使用
		TextView name;//优惠券的名称
		TextView date;//有效期
	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position,
			ViewGroup parent) {
		return layoutInflater.inflate(R.layout.qgp_adapter_coupon_yj_item, null);
	}

	public void setOnClckListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;

	}
	
	/**
	 * 优惠券使用说明的展开与收起
	 */
	public class CouponDesClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			ViewHolder hodler = (ViewHolder) v.getTag();
			GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) getItem(hodler.position);
			dto.setExpand(!dto.isExpand());
			showCouponDesView(hodler, dto);
		}
	}
	
	private void showCouponDesView(ViewHolder holder , GoodsCouponCenterResDTO dto){
	}
	
}
