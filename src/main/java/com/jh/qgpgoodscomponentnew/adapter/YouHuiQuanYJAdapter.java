/*
 * Renders coupon rows for a list. The constructor sizes every row to the screen width minus 20dp
 * on each side, at a 678:200 aspect ratio. initViewHolder applies that size and caches the four
 * text views, and setView fills them from a CouponDTO. The claim button carries its coupon as a
 * tag and gets the listener passed to setOnClckListener, so that listener should be set before
 * rows are bound. The holder's public getQuan field lets other code restyle a row in place.
 */
package com.jh.qgpgoodscomponentnew.adapter;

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
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class YouHuiQuanYJAdapter extends IBaseAdapter<CouponDTO> {
	

	private OnClickListener onClickListener;

	private int itemWidth;
	private int itemHeight;
	private int paddingLeft20dp;

	public YouHuiQuanYJAdapter(Context context, List<CouponDTO> mList) {
		super(context, mList);
		paddingLeft20dp = CommonUtils.dp2px(context, 20);
		itemWidth = CoreApi.getInstance().getScreenWidth() - paddingLeft20dp * 2;
		// Height keeps the width-to-height ratio of 678 to 200 using integer division; for example
		// a width of 1000px gives 1000 * 200 / 678 = 294.
		itemHeight = (itemWidth * 200) / 678;
	}

	@Override
	public BaseViewHolder initViewHolder(View v) {
		ViewHolder holder = new ViewHolder();
		RelativeLayout rootView = (RelativeLayout) v.findViewById(R.id.youhuiquan_root_rl);
		// The root is a list row, so it takes AbsListView.LayoutParams; every recycled row ends up
		// fixed at itemWidth x itemHeight.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
		rootView.setLayoutParams(lp);
		holder.price = (TextView) v.findViewById(R.id.youhuiquan_price_tv);
		holder.getQuan = (TextView) v.findViewById(R.id.youhuiquan_get_tv);
		holder.date = (TextView) v.findViewById(R.id.youhuiquan_date_tv);
		holder.content = (TextView) v.findViewById(R.id.youhuiquan_content_tv);
		return holder;
	}

	@Override
	public void setView(BaseViewHolder baseHolder, int position, View v, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) baseHolder;
		CouponDTO dto = (CouponDTO) getItem(position);
		if (dto != null) {
			// The price is the money symbol followed by the formatted cash amount, passed through
			// a NumberUtils text-sizing helper.
			holder.price.setText(NumberUtils.setTextYHQGoodsDetailSize(NumberUtils.getMoneySymbol() + NumberUtils.
					getShowPriceRemoveZero(dto.getCash())));
			if (dto.getEndTime() != null) {
				// The pattern puts a literal label before the date. A null end time clears the
				// text so a recycled row does not keep another coupon's date.
				SimpleDateFormat format = new SimpleDateFormat("有效期至: yyyy-MM-dd");
				holder.date.setText(format.format(dto.getEndTime()));
			} else {
				holder.date.setText("");
			}
			
			// An empty limit or "0" means there is no minimum spend; otherwise the limit is shown
			// as the spend threshold, so "10" yields "满10元使用".
			if (TextUtils.isEmpty(dto.getLimitCondition()) || dto.getLimitCondition().equals("0")) {
				holder.content.setText("无门槛优惠券");
			} else {
				holder.content.setText("满" + dto.getLimitCondition()+"元使用");
			}
			
			// An unclaimed coupon gets the active claim style and a claimed one gets the muted
			// style. YouHuiQuanPopView.updateView repeats these same settings, so the two places
			// must change together.
			if (!dto.isIsDraw()) {
				holder.getQuan.setText("领取");
				holder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_bg);
				holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_dc2828));
			} else {
				holder.getQuan.setText("已领取");
				holder.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_has_bg);
				holder.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_99424855));
			}
			// The shared click listener reads this tag to learn which coupon the tapped button
			// belongs to.
			holder.getQuan.setTag(dto);
			// A listener is attached only once one has been set; a null listener leaves whatever
			// listener a recycled button already had.
			if (onClickListener != null) {
				holder.getQuan.setOnClickListener(onClickListener);
			}
		}
	}

	public View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent) {
		View v = inflater.inflate(R.layout.qgp_adapter_youhuiquan_yj_item, null);
		return v;
	}

	public void setOnClckListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public class ViewHolder extends BaseViewHolder {
		TextView price;
		public TextView getQuan;
		TextView date;
		TextView content;
	}

}
