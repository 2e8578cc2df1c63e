/*
 * Lists the activities of one fixed category with pull-to-refresh paging and a share action.
 * getIBaseModel and getIBaseController create the model and controller, and onCreate needs them
 * already set. The controller loads data and answers with a FixedCategoryEvent; the handler reads
 * the mode stored in the model to decide whether to replace or append rows and how to report empty
 * or failed results. Tapping a row opens a goods detail page, a goods list or a promotion page,
 * depending on its type and commodity count.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPListViewActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.FixedCategoryDetailsAdapter;
import com.jh.qgp.goodsactive.control.FixedCategoryDetailsController;
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.goodsactive.event.FixedCategoryEvent;
import com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.FixedCategoryDetailsModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

public class FixedCategoryDetailsActivity extends BaseQGPListViewActivity implements
		IExtraCommonAction, View.OnClickListener, PullToRefreshViewBtp.OnHeaderRefreshListener,
		PullToRefreshViewBtp.OnFooterRefreshListener {
	
	
	private FixedCategoryDetailsAdapter adapter;
	private List<FixedCategoryResDTO> activelist;
	private String actId;
	private QGPShareView qgpShareView;
	private String theme;

	private FixedCategoryDetailsController mController;

	private FixedCategoryDetailsModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses mController, so getIBaseController must already have run inside super.onCreate;
		// intent data is read here before the first load in getInitInfo.
		mController.initIntentData(this);
		currentView = LayoutInflater.from(this)
				.inflate(R.layout.qgp_activity_fixed_category, null);
		setContentView(currentView);
		getInitInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP record in onPause, so each visible period of the goods list is
		// marked at its start and end.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
	}

	@Override
	public void getViews() {
		super.getViews();
		root = findViewById(R.id.ll_cate);
	}

	@Override
	public void setViews() {
		super.setViews();
		qgpShareView = new QGPShareView(this, root);
		// activelist is still null here; the first result replaces it in
		// showFixedCategoryListView.
		adapter = new FixedCategoryDetailsAdapter(this, activelist);
		listView.setAdapter(adapter);
		theme = mModel.getActTheme();
		// The row id, padded to twelve digits, ends the share id, e.g. rowid 5 gives
		// "00000000-0000-0000-0000-000000000005".
		actId = String.format("00000000-0000-0000-0000-%012d", mModel.getRowid());
		if (null != theme) {
			titleName.setText(mModel.getActTheme());
		}
	}

	@Override
	public void setListeners() {
		super.setListeners();
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 0 with exactly one commodity opens its goods detail by activity id. Any
				// other count (0, or more than 1) opens the common goods list with no shop id.
				// Type 1 opens the promotion page, and other types do nothing.
				FixedCategoryResDTO activityContentDTO = (FixedCategoryResDTO) parent
						.getItemAtPosition(position);
				if (activityContentDTO != null) {
					if (activityContentDTO.getActType() == 0) {
						if (activityContentDTO.getActCommodityCount() == 1) {
							GoodsTransInfo transDto = new GoodsTransInfo();
							transDto.setActId(activityContentDTO.getId());
							// The goods component is looked up by name at click time through
							// ImplerControl.
							IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance()
									.getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
							show.gotoGoodsDetailActivity(FixedCategoryDetailsActivity.this,transDto);
						} else {
							GoodsShowInterface.startCommonGoodsListActivity(
									FixedCategoryDetailsActivity.this, activityContentDTO.getId(),
									activityContentDTO.getActTheme(),null);
						}
					} else if (activityContentDTO.getActType() == 1) {
						ActiveModuleInterface.startPromotionActiveActivity(
								FixedCategoryDetailsActivity.this,
								activityContentDTO.getId(),
								activityContentDTO.getActTheme());
					}
				}
			}
		});
	}

	@Override
	public IBaseModel getIBaseModel() {
		mModel = new FixedCategoryDetailsModel();
		return mModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new FixedCategoryDetailsController(this);
		return mController;
	}

	@Override
	public void getInitInfo() {
		showLoadDialog(true);
		mController.getInitInfo();
	}

	@Override
	public void getInfoUp(Object object) {
		mController.getInfoUp(null);
	}

	@Override
	public void getInfoDown(Object object) {
		footerView.setStatus(0);
		mController.getInfoDown(null);
	}

	@Override
	public void reLoadData() {
		showLoadDialog(true);
		mController.reLoadData();
	}

	
	/**
	 * Runs on each load result and first clears the loading dialog and the empty view. A NO_DATA
	 * success stops both refresh indicators, disables further paging and shows the empty view
	 * unless the mode is UP_LOAD, so an empty later page keeps the rows already shown. AUTO_DATA
	 * marks that more pages may follow; any other success message ends paging.
	 */
	public void onEventMainThread(FixedCategoryEvent event) {
		showLoadDialog(false);
		ShowNoDataView(false, null);
		if (event.isSuccess()) {
			if (event.getFailedMsg() != null
					&& event.getFailedMsg().equals(FixedCategoryEvent.NO_DATA)) {

				pullToRefreshViewBtp.onFooterRefreshComplete();
				pullToRefreshViewBtp.onHeaderRefreshComplete();
				isAutoLoadMore = false;
				pullToRefreshViewBtp.setNoAddMore(true);
				if (!ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
					ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
				}

			} else {
				if (event.getFailedMsg() != null
						&& event.getFailedMsg().equals(FixedCategoryEvent.AUTO_DATA)) {
					isAutoLoadMore = true;
					pullToRefreshViewBtp.setNoAddMore(false);
				} else {
					isAutoLoadMore = false;
					pullToRefreshViewBtp.setNoAddMore(true);
				}
				showViewLoadSuccess();
			}
		} else {
			showViewLoadFailed(event.getFailedMsg());
		}
	}

	/**
	 * Initial and reload failures switch to a full-screen state, showing the no-network view only
	 * for the exact message "无网络" (no network). Paging failures stop just the matching indicator
	 * and show the message as a toast, keeping the current rows.
	 */
	private void showViewLoadFailed(String failedMsg) {
		if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
			showLoadDialog(false);
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
				showNoNetWorkView();
			} else {
				showLoadFailedViewByOther();
			}
		} else if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())
				|| ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
			if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
				pullToRefreshViewBtp.onFooterRefreshComplete();
			} else {
				pullToRefreshViewBtp.onHeaderRefreshComplete();
			}
			BaseToastV.getInstance(this).showToastShort(failedMsg);
		}
	}

	private void showViewLoadSuccess() {
		if (ActionModeEnum.INIT_LOAD.equals(mModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(mModel.getMode())) {
			showLoadDialog(false);
			showFixedCategoryListView(mModel.getFixedCategorylist());
		} else if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())
				|| ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
			showFixedCategoryListView(mModel.getFixedCategorylist());
		}
	}

	/**
	 * UP_LOAD appends the new page to activelist, while DOWN_LOAD and initial loads take the
	 * model's list as the new activelist. For example, 10 shown rows plus a page of 10 gives 20
	 * under UP_LOAD, but 10 after DOWN_LOAD.
	 */
	private void showFixedCategoryListView(List<FixedCategoryResDTO> activieContentlist) {
		if (ActionModeEnum.UP_LOAD.equals(mModel.getMode())) {
			pullToRefreshViewBtp.onFooterRefreshComplete();
			activelist.addAll(activieContentlist);
		} else if (ActionModeEnum.DOWN_LOAD.equals(mModel.getMode())) {
			pullToRefreshViewBtp.onHeaderRefreshComplete();
			activelist = activieContentlist;
		} else {
			activelist = activieContentlist;
		}
		adapter.setPromotionInfo(activelist);
		adapter.notifyDataSetChanged();
	}

	private void showNoNetWorkView() {
		no_netWork.setVisibility(View.VISIBLE);
	}

	private void showLoadFailedViewByOther() {
	}

	
	public void onClick(View v) {
		// Retrying from the no-network view hides it and reloads with the loading dialog.
		if (v == qgp_nonetwork_clickagain) {
			no_netWork.setVisibility(View.GONE);
			reLoadData();
		} else if (v == back) {
			finish();
		} else if (v == share) {
			shareToOthers();
		} 
	}

	
	/**
	 * Footer pull leads to getInfoUp; UP_LOAD is the mode whose handling completes the footer
	 * indicator and appends rows.
	 */
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoUp(null);
	}

	
	/**
	 * Header pull leads to getInfoDown; DOWN_LOAD is the mode whose handling completes the header
	 * indicator and replaces rows.
	 */
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		getInfoDown(null);
	}

	/**
	 * Shares with the padded id built in setViews and the model's theme.
	 */
	public void shareToOthers() {
		qgpShareView.getShareDTO(actId, theme, 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && null != qgpShareView
				&& null != qgpShareView.shareWin
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
