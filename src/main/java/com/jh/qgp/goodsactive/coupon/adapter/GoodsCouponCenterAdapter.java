/*
 * Binds GoodsCouponCenterResDTO rows to an expandable coupon item: name, price, expiry, direction,
 * a claim or use button, and a collapsible list of description lines. initViewHolder wires
 * listeners once per inflated view. setView fills text and state for each position and stores the
 * row's holder and dto in view tags. The external click listener reads those tags. CouponDesClick
 * flips the dto's expand flag and redraws through showCouponDesView, which keeps the description
 * container's child count equal to the number of lines.
 */
package com.jh.qgp.goodsactive.coupon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 类名称：商品优惠券适配器 <br>
 */
public class GoodsCouponCenterAdapter extends IBaseAdapter<GoodsCouponCenterResDTO>{
	/**
	 * Shared by the right-hand panel and the claim button; both views are tagged with the row's
	 * dto, so the listener can tell which coupon was tapped.
	 */
	private OnClickListener onClickListener;
	private OnClickListener couponDesClick = new CouponDesClick();
	private int paddingLeft10dp;
	private int paddingLeft20dp;
	
	public GoodsCouponCenterAdapter(Context context,
			List<GoodsCouponCenterResDTO> list) {
		super(context, list);
		// Despite the field names, the vertical padding and icon gap are 5.5 dp and the horizontal
		// padding is 11.2 dp, both converted to pixels once per adapter.
		paddingLeft10dp = CommonUtils.dp2px(context, 5.5f);
		paddingLeft20dp = CommonUtils.dp2px(context, 11.2f);
	}

	@Override
	public BaseViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.type = (TextView) view.findViewById(R.id.youhuiquan_type_tv); 
		viewHolder.price = (TextView) view.findViewById(R.id.youhuiquan_price_tv);
		viewHolder.getQuan = (TextView) view.findViewById(R.id.youhuiquan_get_tv);
		viewHolder.name = (TextView) view.findViewById(R.id.youhuiquan_name);
		viewHolder.date = (TextView) view.findViewById(R.id.youhuiquan_date_tv);
		viewHolder.content = (TextView) view.findViewById(R.id.youhuiquan_content_tv);
		viewHolder.hasQuan=(ImageView) view.findViewById(R.id.youhuiquan_has_iv);
		viewHolder.youhuiquan_right_rl = (LinearLayout)view.findViewById(R.id.youhuiquan_right_rl);
		viewHolder.goods_coupon_des_ll = (LinearLayout)view.findViewById(R.id.goods_coupon_des_ll);
		viewHolder.coupon_first_des_tv = (TextView)view.findViewById(R.id.coupon_first_des_tv);
		// The listener is read when each holder is built, so setOnClckListener has to be called
		// before rows are inflated for them to get it.
		viewHolder.youhuiquan_right_rl.setOnClickListener(onClickListener);
		viewHolder.getQuan.setOnClickListener(onClickListener);
		viewHolder.content.setOnClickListener(couponDesClick);
		NumberUtils.setRMBShow(mContext, viewHolder.price);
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
			// The amount has its trailing zeros stripped and the currency symbol put in front, and
			// is then styled for the coupon price size.
			holder.price.setText(NumberUtils.setTextYHQSize(NumberUtils.getMoneySymbol()+NumberUtils.getShowPriceRemoveZero(dto.getCash())));
			if(dto.getEndTime()!=null){
				// The Chinese characters in the pattern are not pattern letters, so
				// SimpleDateFormat prints them as literal text around the year, month and day.
				SimpleDateFormat dateFormat = new SimpleDateFormat("有效期至yyyy年MM月dd日");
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
			if(!TextUtils.isEmpty(dto.getCouponDescription())){
				holder.content.setText(dto.getCouponDescription());
				// The expand area is refreshed in both branches, so a recycled row keeps nothing of
				// the previous coupon's.
				showCouponDesView(holder, dto);
			}
			else {
				holder.content.setText("");
				showCouponDesView(holder, dto);
			}
			//保存position
			holder.content.setTag(holder);
			showHasDrawView(holder, dto);
			holder.getQuan.setTag(dto);
			holder.youhuiquan_right_rl.setTag(dto);
		}
	}
	public void showHasDrawView(ViewHolder holder,GoodsCouponCenterResDTO dto){
		// An unclaimed coupon hides the claimed badge and shows a grey claim button; a claimed one
		// shows the badge and a red use button.
		if(!dto.isIsDraw()){
			holder.hasQuan.setVisibility(View.GONE);
			holder.getQuan.setText("点击领取");
			holder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_bg);
			holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_333333));
		}else{
			holder.hasQuan.setVisibility(View.VISIBLE);
			holder.getQuan.setText("点击使用");
			holder.getQuan.setBackgroundResource(R.drawable.qgp_coupon_item_button_has_bg);
			holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_e4393c));
		}
	}	

	public class ViewHolder extends BaseViewHolder  {
		TextView type;//优惠券类型
		TextView price;//优惠券金额
		public TextView getQuan;//是否已领取
		TextView name;//优惠券的名称
		TextView date;//有效期
		TextView content;//使用条件
		TextView coupon_first_des_tv;//描述第一行
		public ImageView hasQuan;
		LinearLayout youhuiquan_right_rl;//右侧的布局
		LinearLayout goods_coupon_des_ll;//优惠券使用条件的展开布局
	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position,
			ViewGroup parent) {
		return layoutInflater.inflate(R.layout.qgp_adapter_coupon_item, null);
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
			// The expand state is kept on the dto, not the view, so it survives view recycling;
			// only this row is redrawn, with no dataset refresh.
			ViewHolder hodler = (ViewHolder) v.getTag();
			GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) getItem(hodler.position);
			dto.setExpand(!dto.isExpand());
			showCouponDesView(hodler, dto);
		}
	}
	
	/**
	 * 显示优惠券使用说明
	 */
	private void showCouponDesView(ViewHolder holder , GoodsCouponCenterResDTO dto){
		// A row expands only when it is flagged and also has a description; a flagged row with a
		// null description is drawn collapsed.
		if(dto.isExpand()&&dto.getDescription()!=null){
			Drawable dra = mContext.getResources().getDrawable(R.drawable.goods_conpon_up);
			dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
			holder.content.setCompoundDrawables(null, null, dra, null);
			holder.goods_coupon_des_ll.setVisibility(View.VISIBLE);
			// String.split drops trailing empty strings, so "a\nb\n" gives two lines, not three.
			String[] desList = dto.getDescription().split("\n");
			int childSize = holder.goods_coupon_des_ll.getChildCount();
			// TextViews are reused rather than rebuilt. For example, with 4 children and 3 lines,
			// one view is removed from index 3; with 1 child and 3 lines, 2 views are added.
			// Either way, the loop below then sets exactly 3 texts.
			if(childSize > desList.length){
				holder.goods_coupon_des_ll.removeViews(desList.length, childSize - desList.length);
			}else if(childSize < desList.length){
				for (int i = 0; i < desList.length - childSize; i++) {
					// New lines copy the layout params of the first child, so the container must
					// already hold at least one child before lines are added.
					LayoutParams lp = (LinearLayout.LayoutParams) holder.goods_coupon_des_ll.getChildAt(0).getLayoutParams();
					TextView goodsCouponDesTV = createTextView();
					holder.goods_coupon_des_ll.addView(goodsCouponDesTV, lp);
				}
			}
			for (int i = 0; i < desList.length; i++) {
				TextView goodsCouponDesTV = (TextView) holder.goods_coupon_des_ll.getChildAt(i);
				goodsCouponDesTV.setText(desList[i]);
			}
			
		}else{
			Drawable dra = mContext.getResources().getDrawable(R.drawable.goods_conpon_down);
			dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
			holder.content.setCompoundDrawables(null, null, dra, null);
			// The last row is hidden with INVISIBLE, which keeps its space in the layout; every
			// other row uses GONE, which collapses it.
			if (holder.position == list.size()-1) {
				holder.goods_coupon_des_ll.setVisibility(View.INVISIBLE);
			}else {
				holder.goods_coupon_des_ll.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds one single-line, end-ellipsized description line with a bullet drawable on its left,
	 * matching the padding and text style of the lines in the layout.
	 */
	public TextView createTextView(){
		TextView goodsCouponDesTV = new TextView(mContext);
		goodsCouponDesTV.setEllipsize(TruncateAt.END);
		goodsCouponDesTV.setSingleLine();
		goodsCouponDesTV.setCompoundDrawablePadding(paddingLeft10dp);
		goodsCouponDesTV.setPadding(paddingLeft20dp, paddingLeft10dp, paddingLeft20dp, 0);
		Drawable pointDrawable = mContext.getResources().getDrawable(R.drawable.qgp_coupon_des_point);
		pointDrawable.setBounds(0, 0, pointDrawable.getIntrinsicWidth(), pointDrawable.getIntrinsicHeight());
		goodsCouponDesTV.setCompoundDrawables(pointDrawable, null, null, null);
		goodsCouponDesTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.2f);
		goodsCouponDesTV.setTextColor(mContext.getResources().getColor(R.color.goods_333333));
		return goodsCouponDesTV;
	}

}
