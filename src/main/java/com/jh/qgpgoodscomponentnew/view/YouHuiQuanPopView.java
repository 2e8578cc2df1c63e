/*
 * Shows a bottom sheet of coupons the user can claim. initPopwindow binds the model's coupon list
 * through YouHuiQuanYJAdapter and forwards taps on an unclaimed coupon's button to the
 * IYHQCallback. Once a claim is reflected in the coupon data, updateView restyles the matching
 * visible row without rebinding the list. Unlike the other sheets, this one leaves the window's
 * alpha unchanged. isShow and updateView both rely on show having built the popup first.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.adapter.YouHuiQuanYJAdapter;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;
import com.pelmedor.commonlib.R;

public class YouHuiQuanPopView implements OnClickListener{
	
	private Context mContext;
	public PopupWindow couponPop;
	private View parentView;
	private LayoutInflater inflater;
	private View mPopView;
	private ListView youhuiquanLV;
	private GoodsDetailsModel mModel;
	private GoodsDetailsController mController;
	private IYHQCallback callback;
	
	
	public YouHuiQuanPopView(Context context,View view,GoodsDetailsModel mModel,GoodsDetailsController mController,IYHQCallback callback) {
		this.mContext = context;
		this.parentView = view;
		this.mModel = mModel;
		this.mController = mController;
		this.callback = callback;
	}
	
	/**
	 * Works as a toggle: a showing popup is dismissed, a built but hidden one is shown again, and
	 * the first call builds it.
	 */
	public void show() {
		if (couponPop != null && couponPop.isShowing()) {
			couponPop.dismiss();
		} else if (couponPop != null && !couponPop.isShowing()) {
			couponPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			initPopwindow();
			couponPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}
	
	private void initPopwindow() {
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.qgp_view_goods_youhuiquan_pop, null);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		int listheight = (int)(height * 0.70);
		// When called from show, couponPop is still null, so a new focusable window 70% of the
		// display height is created; 1920px gives 1344.
		if (couponPop == null)
			couponPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, listheight, true);
		couponPop.setContentView(mPopView);
		init(couponPop);
		// A release above the top of the title row closes the sheet, and returning true keeps
		// every touch inside the popup.
		mPopView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int titleTop = mPopView.findViewById(R.id.youhuiquan_title_rl).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < titleTop) {
						couponPop.dismiss();
					}
				}
				return true;
			}
		});

		mPopView.findViewById(R.id.youhuiquan_pop_close).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						couponPop.dismiss();
					}
				});
		
		mPopView.findViewById(R.id.qgp_confirm_bt).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				couponPop.dismiss();
			}
		});

		youhuiquanLV = (ListView) mPopView.findViewById(R.id.youhuiquan_lv);
		// The adapter reads getYouHuiQuanList once; rows send button taps to the listener set on
		// the next line.
		YouHuiQuanYJAdapter adapter = new YouHuiQuanYJAdapter(mContext, mModel.getYouHuiQuanList());
		adapter.setOnClckListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 CouponDTO dto = (CouponDTO) v.getTag();
				 // A missing tag or an already claimed coupon is ignored, so tapping a claimed
				 // button sends no request.
				 if (dto != null && !dto.isIsDraw()) {
					 getYouHuiQuan(dto);
				 }
			}
		});
		youhuiquanLV.setAdapter(adapter);
		
	}
	

	protected void getYouHuiQuan(CouponDTO dto) {
		// With no callback set, the claim request is dropped silently.
		if (callback != null) {
			callback.getYouHuiQuan(dto);
		}
	}

	private void init(PopupWindow popupWindow) {
		popupWindow.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
		popupWindow.setAnimationStyle(R.style.btpAnimBottom);
		// A flat resource colour is the background here, in place of the dark drawable the other
		// sheets use.
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.goods_f1f1f1));
	}


	@Override
	public void onClick(View v) {
	}


	public boolean isShow() {
		// mPopView stays null until the first show, so calling this earlier throws
		// NullPointerException.
		return mPopView.isShown();
	}


	public void updateView(CouponDTO coupon) {
		// Only visible rows exist as children, so child i matches adapter position first + i; with
		// first 3 and last 6, children 0 to 3 are checked.
		int first = youhuiquanLV.getFirstVisiblePosition();
		int last = youhuiquanLV.getLastVisiblePosition();
		for (int i = 0; i <= last - first; i++) {
			View childview = youhuiquanLV.getChildAt(i);
			YouHuiQuanYJAdapter.ViewHolder viewhodler = (YouHuiQuanYJAdapter.ViewHolder) childview.getTag();
			CouponDTO dto = (CouponDTO) viewhodler.getQuan.getTag();
			// Only ids are compared. The styling follows isDraw on the DTO tagged on the row
			// rather than on the argument, and the loop stops at the first match.
			if (coupon.getId().equals(dto.getId())) {
				// These settings must match the claim-button styling in
				// YouHuiQuanYJAdapter.setView, or rows will look different after recycling.
				if (!dto.isIsDraw()) {
					viewhodler.getQuan.setText("领取");
					viewhodler.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_bg);
					viewhodler.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_dc2828));
				} else {
					viewhodler.getQuan.setText("已领取");
					viewhodler.getQuan.setBackgroundResource(R.drawable.youhuiquan_item_button_has_bg);
					viewhodler.getQuan.setTextColor(mContext.getResources().getColor(R.color.goods_99424855));
				}
				break;
			}
		}
	}
}
