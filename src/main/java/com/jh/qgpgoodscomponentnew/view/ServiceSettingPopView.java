/*
 * Shows a bottom sheet listing a product's service settings, taken from
 * GoodsDetailsModel.getServiceSettingList. show toggles the popup, building it lazily on first use
 * and reusing it afterwards. The host window is dimmed to alpha 0.3 while the sheet is open, and
 * the dismiss listener restores alpha 1. Because of that, a tap above the title, the close button
 * and the confirm button all undim the window. The context must be an Activity for
 * setBackgroundAlpha's cast.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.adapter.ServiceSettingAdapter;
import com.pelmedor.commonlib.R;

public class ServiceSettingPopView implements OnClickListener{
	
	private Context mContext;
	public PopupWindow serviceSettingPop;
	private View parentView;
	private LayoutInflater inflater;
	private View mPopView;
	private ListView serviceSettingLV;
	private GoodsDetailsModel mModel;
	private GoodsDetailsController mController;
	
	public ServiceSettingPopView(Context context,View view,GoodsDetailsModel mModel,GoodsDetailsController mController) {
		this.mContext = context;
		this.parentView = view;
		this.mModel = mModel;
		this.mController = mController;
	}
	
	/**
	 * 展示服务设置弹出框
	 */
	public void show() {
		// Toggles the sheet: dismiss it if showing, show it again if built, otherwise build it and
		// then show it.
		if (serviceSettingPop != null && serviceSettingPop.isShowing()) {
			serviceSettingPop.dismiss();
		} else if (serviceSettingPop != null && !serviceSettingPop.isShowing()) {
			setBackgroundAlpha(0.3f);
			serviceSettingPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			initPopwindow();
			setBackgroundAlpha(0.3f);
			serviceSettingPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}
	
	/**
	 * 初始化服务设置弹出框
	 */
	private void initPopwindow() {
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.qgp_view_goods_servicesetting_pop, null);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		// The sheet takes 70% of the display height, truncated; a 2000px display gives 1400.
		int listheight = (int)(height * 0.70);
		// initPopwindow only runs while serviceSettingPop is null, so the window is always created here.
		if (serviceSettingPop == null)
			serviceSettingPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, listheight, true);
		serviceSettingPop.setContentView(mPopView);
		init(serviceSettingPop);
		// A release above the top of the title row closes the sheet; every touch is consumed so
		// the views underneath get none.
		mPopView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int titleTop = mPopView.findViewById(R.id.youhuiquan_title_rl).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < titleTop) {
						serviceSettingPop.dismiss();
					}
				}
				return true;
			}
		});

		mPopView.findViewById(R.id.youhuiquan_pop_close).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						serviceSettingPop.dismiss();
					}
				});
		
		// Restoring full alpha in the dismiss listener undoes the dimming from show, whichever
		// control closed the sheet.
		serviceSettingPop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});

		serviceSettingLV = (ListView) mPopView.findViewById(R.id.youhuiquan_lv);
		
		TextView confirmTV = (TextView) mPopView.findViewById(R.id.qgp_attrs_confirm);
		confirmTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				serviceSettingPop.dismiss();
			}
		});
		// The adapter is created once with the model's list as it stands at build time; reopening
		// the sheet does not rebuild it.
		ServiceSettingAdapter adapter = new ServiceSettingAdapter(mContext, mModel.getServiceSettingList());
		serviceSettingLV.setAdapter(adapter);
		
	}
	
	
	private void init(PopupWindow popupWindow) {
		popupWindow.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
		popupWindow.setAnimationStyle(R.style.btpAnimBottom);
		// A background drawable lets the PopupWindow dismiss on outside touches and on the back
		// key; the colour is semi-transparent black.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
	}
	
	/**
	 * The context is cast to Activity, so a non-Activity context fails with ClassCastException on
	 * the first show.
	 */
	public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
	}


	@Override
	public void onClick(View v) {
	}
}
