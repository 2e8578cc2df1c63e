/*
 * Shows appointment goods as two swipeable tabs under a title bar with share and back buttons.
 * getViews reads the activity id and theme through GoodsShowInterface, falls back to a default
 * presale title and wires a ViewPager of two AppointGoodsListFragment pages to the tab strip.
 * setViews then sets the title and builds the share view from the root, so it depends on getViews
 * having run first. Pressing back while the share window is showing closes only that window.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.goodsactive.fragment.AppointGoodsListFragment;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.PagerSlidingTabStrip;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

public class AppointGoodsListActivity extends BaseQGPFragmentActivity implements
		View.OnClickListener {

	protected View currentView;
	protected View titlebar;
	protected ImageButton sharetoOther;
	protected Button back;
	protected ImageView collect;
	protected TextView name;

	private String actTheme;
	private PagerSlidingTabStrip pst_qgp_commongoodslist_fragment;
	private ViewPager vp_qgp_commongoodslist_fragment;

	private int tabsSpaceOffset;
	private QGPShareView qgpShareView;
	private String actId;
	private View root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentView = LayoutInflater.from(this).inflate(
				R.layout.qgp_activity_appointgoodslist, null);
		setContentView(currentView);
	}

	@Override
	public void getViews() {
		root = findViewById(R.id.main);
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar
				.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		collect = (ImageView) titlebar
				.findViewById(R.id.include_nav_save_button_collect);
		name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);

		// Both values come from the launching intent through GoodsShowInterface; actId is used
		// only as the share id.
		actId = GoodsShowInterface.getAppointId(this);
		actTheme = GoodsShowInterface.getAppointName(this);
		pst_qgp_commongoodslist_fragment = (PagerSlidingTabStrip) findViewById(R.id.pst_qgp_commongoodslist_fragment);
		vp_qgp_commongoodslist_fragment = (ViewPager) findViewById(R.id.vp_qgp_commongoodslist_fragment);
		vp_qgp_commongoodslist_fragment
				.setAdapter(new MyAppointGoodsAdapter(getSupportFragmentManager()));

		pst_qgp_commongoodslist_fragment
				.setViewPager(vp_qgp_commongoodslist_fragment);

		((LinearLayout) pst_qgp_commongoodslist_fragment.getChildAt(0)).setHorizontalGravity(Gravity.CENTER);

		// Falls back to the title "精品预售" (premium presale) when no theme was passed.
		if (TextUtils.isEmpty(actTheme))
			actTheme = "精品预售";
		TextFontUtils.getThemeIds(this, collect);
	}

	/**
	 * Creates a fresh fragment for each page: position 0 gets appointgoods_index 3 and position 1
	 * gets 1, matching the tab titles at the same positions. getCount comes from tabArrays, so
	 * titles and page count stay in step.
	 */
	class MyAppointGoodsAdapter extends FragmentStatePagerAdapter {

		private String[] tabArrays = { "预售商品", "预约商品" };

		public MyAppointGoodsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabArrays[position];
		}

		@Override
		public Fragment getItem(int position) {
			AppointGoodsListFragment fragment = new AppointGoodsListFragment();
			Bundle bundle = new Bundle();
			// 第一页显示预售商品，第二页显示预约商品
			if (position == 0)
				bundle.putInt("appointgoods_index", 3);
			else
				bundle.putInt("appointgoods_index", 1);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabArrays.length;
		}

	}

	@Override
	public void setViews() {
		name.setText(actTheme);
		// Needs root from getViews; shareToOthers and onKeyDown both read qgpShareView.
		qgpShareView = new QGPShareView(this, root);
	}

	@Override
	public void setListeners() {
		sharetoOther.setOnClickListener(this);
		back.setOnClickListener(this);
		collect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sharetoOther) {
			shareToOthers();
		} else if (v == back) {
			finish();
		} 
	}

	public void shareToOthers() {
		qgpShareView.getShareDTO(actId, actTheme, 17);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes BACK only when the share popup exists and is showing; every other case goes to
		// the base class.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& null != qgpShareView
				&& null != qgpShareView.shareWin
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * This screen gives the base class neither a model nor a controller.
	 */
	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		return null;
	}

}
