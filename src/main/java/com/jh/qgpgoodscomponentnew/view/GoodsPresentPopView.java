/*
 * Shows a bottom sheet listing gift goods for a product. The constructor wraps the
 * GoodsDetailsModel in a GoodsPresentModel, and show toggles the popup, building it on first use.
 * While the sheet is open the host window is dimmed to alpha 0.3. The dismiss listener restores
 * alpha 1, so any way of closing (a tap above the title, the close button or the confirm button)
 * undims the window. setBackgroundAlpha casts the context, so it must be an Activity.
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

import com.jh.qgp.goodpresent.model.GoodsPresentModel;
import com.jh.qgp.goods.adapter.GoodsPresentPopAdapter;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.pelmedor.commonlib.R;

public class GoodsPresentPopView implements OnClickListener{
	
	private Context mContext;
	public PopupWindow presentPop;
	private View parentView;
	private LayoutInflater inflater;
	private View mPopView;
	private ListView goodsPresentLV;
	private GoodsPresentModel mModel;
	
	public GoodsPresentPopView(Context context,View view,GoodsDetailsModel model) {
		this.mContext = context;
		this.parentView = view;
		this.mModel = new GoodsPresentModel(model);
	}
	
	
	/**
	 * Works as a toggle: a showing popup is dismissed, a built but hidden one is shown again, and
	 * the first call builds it.
	 */
	public void show() {
		if (presentPop != null && presentPop.isShowing()) {
			presentPop.dismiss();
		} else if (presentPop != null && !presentPop.isShowing()) {
			setBackgroundAlpha(0.3f);
			presentPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			initPopwindow();
			setBackgroundAlpha(0.3f);
			presentPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}
	

	private void initPopwindow() {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.qgp_view_goods_present_pop, null);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		// The sheet is 70% of the display height, truncated; a 1920px display gives 1344.
		int listheight = (int)(height * 0.70);
		// initPopwindow only runs while presentPop is null, so the window is always created here.
		if (presentPop == null)
			presentPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, listheight, true);
		presentPop.setContentView(mPopView);
		init(presentPop);
		// A release above the top of the title bar closes the sheet. Returning true consumes every
		// touch, so none reaches views behind it.
		mPopView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int titleTop = mPopView.findViewById(R.id.goodspresent_title_rl).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < titleTop) {
						presentPop.dismiss();
					}
				}
				return true;
			}
		});

		mPopView.findViewById(R.id.goodspresent_pop_close).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						presentPop.dismiss();
					}
				});
		
		// All close paths go through dismiss, so restoring alpha here covers each of them.
		presentPop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});

		goodsPresentLV = (ListView) mPopView.findViewById(R.id.goodspresent_lv);
		
		TextView confirmTV = (TextView) mPopView.findViewById(R.id.qgp_attrs_confirm);
		confirmTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presentPop.dismiss();
			}
		});
		
		TextView presentDesTV = (TextView)mPopView.findViewById(R.id.goods_present_des_tv);
		// The description and time texts are read from the model once, at build time; later calls
		// to show reuse the popup without refreshing them.
		presentDesTV.setText(mModel.getGoodsPresentInfo());
		
		TextView presentTimeTV = (TextView)mPopView.findViewById(R.id.goods_present_time_tv);
		presentTimeTV.setText(mModel.getGoodsPresentTimeInfo());
		
		GoodsPresentPopAdapter adapter = new GoodsPresentPopAdapter(mContext, mModel.getGoodsPresentList(),1);
		goodsPresentLV.setAdapter(adapter);
	}
	
	
	private void init(PopupWindow popupWindow) {
		popupWindow.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
		popupWindow.setAnimationStyle(R.style.btpAnimBottom);
		// With a background drawable set, the PopupWindow can handle outside touches and the back
		// key; the colour is semi-transparent black.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
	}
	
	/**
	 * Casting the context to Activity means a non-Activity context throws ClassCastException the
	 * first time show is called.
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
