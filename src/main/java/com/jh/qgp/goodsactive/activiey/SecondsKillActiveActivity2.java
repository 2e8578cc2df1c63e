/*
 * Shows a list of timed flash-sale goods with pull-to-refresh, paging, and panels for no network
 * and no data. SecondsKillActiveModel holds the loaded items and paging state, and
 * SecondsKillActiveController does the fetching. Results come back as SecondsKillEvent posts,
 * which are handled only when their tag matches this screen's model; showSecondKillList then
 * redraws from the model. Resume and pause report start and stop of the list to CoreApi, and item
 * taps open the flash-sale goods detail screen. Returning from that screen refreshes the list
 * through the controller and the model, while SecondsKillNotifyEvent posts update single items
 * already shown.
 */
package com.jh.qgp.goodsactive.activiey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.view.CommonDigitalClockView;
import com.jh.qgp.goodsactive.adapter.GoodsSecondKillTimeAdapter;
import com.jh.qgp.goodsactive.adapter.GoodsSecondsKillAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillActiveController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsactive.view.SecondKillDigitalClockView;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：限时秒杀商品列表
 * 
 */
public class SecondsKillActiveActivity2 extends BaseQGPActivity implements
		IExtraCommonAction, PullToRefreshViewBtp.OnHeaderRefreshListener,
		PullToRefreshViewBtp.OnFooterRefreshListener, View.OnClickListener {
	/**
	 * Footer row appended to the list; its status is set to 0 when a further page is requested and
	 * to 1 otherwise.
	 */
	private FooterView footerView;
	/**
	 * Assigned in getIBaseController; every request (initial, reload, header refresh, load more)
	 * goes through it.
	 */
	private SecondsKillActiveController controller;
	/**
	 * Assigned in getIBaseModel; holds the items, the more-pages flag and the home shop id, and is
	 * the tag that marks events as meant for this screen.
	 */
	private SecondsKillActiveModel activeModel;
	private View root;
	/** 分享到其他应用 */
	protected ImageButton sharetoOther;
	/** 返回键 */
	protected Button back;
	/** 标题栏 */
	protected View titlebar;
	protected boolean isAutoLoadMore = true;
	private View nonetwork;
	private Button qgp_nonetwork_clickagain;
	private PullToRefreshViewBtp pulltoRefreshHomeListView;
	private ListView listview;
	private TextView no_data_show;
	private View nodata;
	private TextView no_data_tv;
	private RecyclerView recyclerView;
	private GoodsSecondKillTimeAdapter timeRecyclerViewAdapter;
	/** 分享 */
	private QGPShareView qgpShareView;
	private TextView title_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goods_secondkill);
		// Starts loading right after the layout is set; controller must already be assigned
		// through getIBaseController, since getInitInfo calls it when the network is up.
		getInitInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP report in onPause, so collection for the flash-sale list spans only
		// the time between resume and pause.
		CoreApi.getInstance().collectData(null, CollectContacts.START,
				CollectContacts.SECOND_LIST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP,
				CollectContacts.SECOND_LIST);
	}

	@Override
	public void getViews() {
		listview = (ListView) findViewById(R.id.goods_secondkill);
		recyclerView = (RecyclerView) findViewById(R.id.second_kill_recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Horizontal layout manager for the time strip above the goods list.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		recyclerView.setLayoutManager(layoutManager);// 布局管理器
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		showRecyclerView();

		CommonDigitalClockView second_kill_clock_root = (CommonDigitalClockView) findViewById(R.id.secondkill_time);
		// The countdown clock is built in code and placed inside the secondkill_time container at
		// wrap-content size.
		SecondKillDigitalClockView digitalClockView = new SecondKillDigitalClockView(
				this);
		second_kill_clock_root.addView(digitalClockView,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		footerView = new FooterView(this);
		// The footer is added before any adapter is set, so it is part of the list from the first
		// page on and counts in getCount.
		listview.addFooterView(footerView);
		nonetwork = findViewById(R.id.qgp_nonetwork_second);
		nodata = findViewById(R.id.qgp_nonetdata_second);
		no_data_tv = (TextView) nodata.findViewById(R.id.no_data_tv);
		pulltoRefreshHomeListView = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_homelist);
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar
				.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		title_name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
		root = findViewById(R.id.main);
		qgp_nonetwork_clickagain = (Button) nonetwork
				.findViewById(R.id.qgp_nonetwork_clickagain);
		no_data_show = (TextView) findViewById(R.id.no_data_show);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is checked against the adapter's own list because the footer row also
				// receives clicks; ListView wraps an adapter with a footer in a
				// HeaderViewListAdapter, which reports id -1 for that row, so it is rejected here.
				if (!DataUtils.isListEmpty(adapter.getList())
						&& id < adapter.getList().size() && id >= 0) {
					SecondsKillActiveResDTO secondsKillActiveResDTO = adapter
							.getList().get((int) id);
					if (secondsKillActiveResDTO != null) {
						// The goods component is looked up by name through ImplerControl at click
						// time rather than referenced directly.
						IGoodsShowInterface goodsShow = (IGoodsShowInterface) ImplerControl
								.getInstance().getImpl(
										GoodsContants.QGPGOODSCOMPONENTNAME,
										"IGoodsShowInterface", null);
						GoodsTransInfo goodsTransInfo = new GoodsTransInfo(
								secondsKillActiveResDTO.getId(),
								secondsKillActiveResDTO.getComdtyId(),
								secondsKillActiveResDTO.getComdtyName(),
								secondsKillActiveResDTO.getAppId(), false);
						goodsTransInfo.setHomeShopAppId(activeModel
								.getHomeShopId());
						goodsShow.gotoGoodsDetailActivitySecondKill(SecondsKillActiveActivity2.this,
								goodsTransInfo);
					}
				}
			}
		});
	}

	private void showRecyclerView() {

		List<String> timelist = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			if (i == 0) {
				timelist.add("12:00");
			} else if (i == 1) {
				timelist.add("14:00");
			} else if (i == 2) {
				timelist.add("16:00");
			} else if (i == 3) {
				timelist.add("18:00");
			} else if (i == 4) {
				timelist.add("20:00");
			} else if (i == 5) {
				timelist.add("22:00");
			} else if (i == 6) {
				timelist.add("24:00");
			}
		}
	}

	@Override
	public void setViews() {
		qgpShareView = new QGPShareView(this, root);
		// Falls back to the fixed title when the theme name is null or empty; getThemeName is read
		// once for the test and again for the text.
		title_name.setText(TextUtils.isEmpty(SecondsKillActiveInterface
				.getThemeName(this)) ? "限时秒杀" : SecondsKillActiveInterface
				.getThemeName(this));
	}

	@Override
	public void setListeners() {
		pulltoRefreshHomeListView.setOnHeaderRefreshListener(this);
		pulltoRefreshHomeListView.setOnFooterRefreshListener(this);
		sharetoOther.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				switch (i) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the footer row: with 19 items plus the footer, total is
					// 20, so an idle list whose last visible position is 17 or more starts
					// loadAddMore, but only while the model reports more pages.
					int total = listview.getCount();
					int lastVisiblePostion = listview.getLastVisiblePosition();
					if (lastVisiblePostion >= total - 3
							&& activeModel.isHasLoadDown()) {
						pulltoRefreshHomeListView.loadAddMore();
						footerView.setStatus(0);
					} else {
						footerView.setStatus(1);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Coming back from goods detail, the controller updates first and the list is then redrawn
		// from the model, so this order must hold.
		if (requestCode == GoodsShowInterfaceImpl.SECONDKILL_REQCODE) {// 商品详情页面返回
			controller.UpdateUIFormGoodsDetail();
			showSecondKillList(activeModel.getKillDTOs(), false);
		}
	}

	@Override
	public IBaseModel getIBaseModel() {
		// The same instance is stored in activeModel; onEventMainThread compares event tags
		// against it, so replacing it would make later events be ignored.
		activeModel = new SecondsKillActiveModel();
		return activeModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		controller = new SecondsKillActiveController(this);
		return controller;
	}

	@Override
	public void getInitInfo() {
		// Without a network no request is sent: a toast and the no-network panel are shown, and
		// that panel's retry button calls this method again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			BaseToast.getInstance(this, "当前网络连接不可用").show();
			showNoNetwork();
		} else {
			// The loading dialog stays up until a SecondsKillEvent with flag 0, 103, 400 or 200
			// arrives; flags 105 and 106 do not close it.
			showDialog();
			controller.getInitInfo();
		}
	}

	@Override
	public void getInfoUp(Object data) {
		// Reached from onHeaderRefresh with null data.
		controller.getInfoUp(data);
	}

	@Override
	public void getInfoDown(Object data) {
		// Reached from onFooterRefresh with null data.
		controller.getInfoDown(data);
	}

	@Override
	public void reLoadData() {
		showLoaddingDialog();
		controller.reLoadData();
	}

	private void showDialog() {
		showLoaddingDialog();
	}

	private void dissDialog() {
		dissmissLoaddingDialog();
	}

	private void showNoNetwork() {
		nonetwork.setVisibility(View.VISIBLE);
		// The loading dialog is closed as well, in case one was shown before the network check.
		dissDialog();
	}

	private void shareToOther() {
		shareToOthers();
	}

	public void onEventMainThread(SecondsKillEvent response) {
		// Events with a null tag or a tag other than this screen's model instance are dropped.
		if (response.getTag() == null
				|| !response.getTag().equals(activeModel)) {
			return;
		}
		switch (response.getEventFlag()) {
		// Every branch that redraws reads from activeModel rather than from the event, so the
		// model must already hold the new items when the event arrives.
		case 0:// 成功
			pulltoRefreshHomeListView.onFooterRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		// Cached data: the no-network panel is hidden and the list made visible before redrawing.
		case 103:// 缓存
			nonetwork.setVisibility(View.GONE);
			pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		// On failure the list is left as it was; only the dialog is closed and a toast shown.
		case 400:// 失败
			dissDialog();
			Toast.makeText(this, "获取秒杀列表失败", Toast.LENGTH_SHORT).show();
			break;
		// Flag 105 ends a header refresh and flag 106 ends a footer load; neither closes the
		// loading dialog.
		case 105:// 刷新成功
			pulltoRefreshHomeListView.onHeaderRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			break;
		case 106:// 加载成功
			pulltoRefreshHomeListView.onFooterRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			break;
		case 200:
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		}
	}

	private GoodsSecondsKillAdapter adapter;

	private void showSecondKillList(List<SecondsKillActiveResDTO> data,
			boolean flag) {
		// Null or empty data hides the whole pull-to-refresh view and shows the no-data
		// placeholder, while any existing adapter keeps its old items.
		if (!DataUtils.isListEmpty(data)) {
			pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
			// The adapter is created once, on the first non-empty result; later results replace
			// its list and notify it.
			if (adapter == null) {
				adapter = new GoodsSecondsKillAdapter(SecondsKillActiveActivity2.this, data);
				listview.setAdapter(adapter);
			} else {
				adapter.setListData(data);
				adapter.notifyDataSetChanged();
			}
			// Footer loading is switched off when the model reports no further pages.
			pulltoRefreshHomeListView.setNoAddMore(activeModel.isHasLoadDown() ? false : true);
		} else {
			pulltoRefreshHomeListView.setVisibility(View.GONE);
			ShowNoDataView(true,
					getResources().getString(R.string.seconds_no_data_show));
		}
	}

	private void showPreLoadData() {
		nonetwork.setVisibility(View.GONE);
		pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
		showSecondKillList(activeModel.getKillDTOs(), false);
	}

	/**
	 * 功能描述：秒杀商品信息变化通告
	 */
	public void onEventMainThread(SecondsKillNotifyEvent<SecondsKillActiveResDTO> event) {
		SecondsKillActiveResDTO currentNotify = event.getCurrentNotify();
		String id = currentNotify.getId();
		// The visible range is read and passed to ChageData with the changed item; nothing happens
		// if the item's id is empty or no adapter exists yet.
		int firstvisiblePosition = listview.getFirstVisiblePosition();
		int lastvisiblePosition = listview.getLastVisiblePosition();
		if (!TextUtils.isEmpty(id) && adapter != null) {
			adapter.ChageData(currentNotify, firstvisiblePosition,
					lastvisiblePosition);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoDown(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// The footer is reset to status 0 before the header refresh request.
		footerView.setStatus(0);
		getInfoUp(null);
	}

	@Override
	public void onClick(View view) {
		// Shared handler for the share, back and retry buttons registered in setListeners, told
		// apart by view id.
		if (view.getId() == R.id.include_nav_save_button_save) {
			shareToOther();
		} else if (view.getId() == R.id.include_nav_save_button_return) {
			finish();
		} else if (view.getId() == R.id.qgp_nonetwork_clickagain) {
			// The no-network panel is hidden before retrying; getInitInfo shows it again if the
			// network is still down.
			nonetwork.setVisibility(View.GONE);
			getInitInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void shareToOthers() {
		// Uses the activity id and theme name from SecondsKillActiveInterface; qgpShareView is
		// created in setViews, so that must have run first.
		qgpShareView.getShareDTO(SecondsKillActiveInterface.getProActid(this),
				SecondsKillActiveInterface.getThemeName(this),
				18);
	}

	/** 无数据占位图 */
	protected void ShowNoDataView(boolean isShow, String str) {
		// Both branches tolerate a missing nodata view; no_data_tv is only used when nodata
		// exists.
		if (isShow) {
			if (nodata != null) {
				nodata.setVisibility(View.VISIBLE);
				no_data_tv.setText(str);
			}
		} else {
			if (nodata != null) {
				nodata.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先关闭分享弹窗
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& qgpShareView != null && qgpShareView.shareWin != null
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			// Returning true consumes the back key, so the activity stays open while only the
			// share window closes.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
