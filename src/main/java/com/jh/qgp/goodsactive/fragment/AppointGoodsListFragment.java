/*
 * Shows a paged list of appointment goods for one sell type, read from the arguments under
 * AppintGoodsFragmentTag. The controller loads pages, and results arrive as a RefreshDataEvent
 * whose tag is this fragment's model. The model's action mode decides whether a page replaces the
 * list or is appended, and which refresh indicator to stop. Pulling down replaces the list and
 * pulling up appends to it; scrolling near the end triggers the same load while isAutoLoadMore is
 * set. Empty, failed and offline results switch between the list, an empty view, a no-network view
 * and toasts.
 */
package com.jh.qgp.goodsactive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsactive.adapter.AppointGoodsListAdapter;
import com.jh.qgp.goodsactive.control.AppointGoodsListController;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsactive.model.AppointGoodsListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AppointGoodsListFragment extends BaseQGPFragment implements View.OnClickListener, PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener{
	public static final String AppintGoodsFragmentTag = "appointgoods_index";
	private AppointGoodsListModel appointGoodsListModel;
	private AppointGoodsListController mController;
	/**
	 * The list the adapter shows; replaced on initial, reload and pull-down loads, and appended to
	 * on pull-up.
	 */
	protected List<AppointGoodsResDTO> goodListResDTOs;
	protected BaseAdapter adapter;
	protected View currentView;
	/**======刷新和显示控件=======**/
	protected PullToRefreshViewBtp pullToRefreshView;
	protected ListView gridView;
	protected RelativeLayout no_data, no_netWork;
	protected Button qgp_nonetwork_clickagain;
	
	protected TextView no_data_tv;
	/**
	 * Starts false in getViews and becomes true only when a result is tagged AUTO_DATA, meaning
	 * more pages can be fetched.
	 */
	protected boolean isAutoLoadMore = true;
	private int sellType = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mController.initIntentData(getActivity());
		currentView = LayoutInflater.from(getContext()).inflate(R.layout.qgp_fragment_appointgoodslist, null);
		return currentView;
	}
	
	@Override
	public void getViews() {
		// The sell type is read once here, and every later load and reload passes the same value.
		sellType = getArguments().getInt(AppintGoodsFragmentTag);
		adapter = new AppointGoodsListAdapter(goodListResDTOs, getActivity(), sellType);
		isAutoLoadMore = false;
		pullToRefreshView = (PullToRefreshViewBtp) currentView.findViewById(R.id.pulltoRefresh_commongoodslist);
		gridView = (ListView) currentView.findViewById(R.id.gridview);
		no_netWork = (RelativeLayout) currentView.findViewById(R.id.qgp_nonetwork);
		no_data = (RelativeLayout) currentView.findViewById(R.id.qgp_nonetdata);
		no_data_tv = (TextView) no_data.findViewById(R.id.no_data_tv);
		qgp_nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
		
		gridView.setAdapter(adapter);
		// The list is created before the initial load starts, so results can be handed to it as
		// they arrive.
		getInitInfo(sellType);
	}

	@Override
	public void setViews() {
		// The START report is paired with the STOP sent in onStop.
		CoreApi.getInstance().collectData(null,
				CollectContacts.START,
				CollectContacts.APPOINT_LIST);
		
		if (no_data != null) {
			no_data.setVisibility(View.GONE);
		}
		if (no_netWork != null) {
			no_netWork.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListeners() {
		if (null != pullToRefreshView) {
			pullToRefreshView.setOnHeaderRefreshListener(this);
			pullToRefreshView.setOnFooterRefreshListener(this);
		}
		
		qgp_nonetwork_clickagain.setOnClickListener(this);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int count = view.getCount();
					if (count <= 20000) {

						int lastItem = view.getLastVisiblePosition();
						showFootView();
						// Loads the next page when an idle list shows one of its last three rows;
						// with 30 rows, last visible position 27 meets 27 >= 30 - 3.
						if (isAutoLoadMore&&lastItem >= count - 3) {
							pullToRefreshView.loadAddMore();
						}
					}

					break;
				default:
					break;
				}// end switch
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The click position indexes goodListResDTOs directly, so it has to match the rows
				// the adapter holds.
				AppointGoodsResDTO goodListDto = goodListResDTOs.get(position);
				GoodsTransInfo goodsInfo = new GoodsTransInfo(goodListDto.getId(), 
						goodListDto.getComdtyId(), 
						goodListDto.getComdtyName() , 
						goodListDto.getAppId(), false);
				goodsInfo.setHomeShopAppId(appointGoodsListModel.getHomeShopId());
				// The detail screen is reached through the component registered under
				// QGPGOODSCOMPONENTNAME, not by a direct Activity reference.
				IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
				show.gotoGoodsDetailActivity(getActivity(), goodsInfo);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == qgp_nonetwork_clickagain) {
			ShowDialog(true);
			// Retry hides the no-network view and shows the loading dialog before asking the
			// controller to reload for the same sell type.
			no_netWork.setVisibility(View.GONE);
			mController.reLoadData(sellType);
		}
	}
	
	@Override
	public IBaseModel getIBaseModel() {
		appointGoodsListModel = new AppointGoodsListModel();
		return appointGoodsListModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController = new AppointGoodsListController(getContext());
		return mController;
	}
	
	public void getInitInfo(int sellType){
		ShowDialog(true);
		mController.getInitInfo(sellType);
	}
	
    protected void ShowDialog(boolean isShow) {
        if (isShow) {
            showLoaddingDialog();
        } else {
            dissmissLoaddingDialog();
        }
    }
    
	public void getInfoUp(Object MapObj, int type) {
		// MapObj is ignored; the controller always receives null with the sell type.
		mController.getInfoUp(null, type);
	}

	public void getInfoDown(Object MapObj, int type) {
		mController.getInfoDown(null, type);
	}
	
	public void onEventMainThread(RefreshDataEvent event) {
		// Only events tagged with this fragment's model are handled, so results meant for other
		// models are ignored.
		if (event.getTag() != null
				&& event.getTag().equals(appointGoodsListModel)) {
			ShowDialog(false);
			ShowNoDataView(false, null);
			if (event.isSuccess()) {
				// NO_DATA stops both refresh indicators and turns off further loading. A pull-up
				// keeps the current rows and shows the footer; any other mode shows the empty-list
				// message.
				if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {
					pullToRefreshView.onFooterRefreshComplete();
					pullToRefreshView.onHeaderRefreshComplete();
					isAutoLoadMore = false;
					pullToRefreshView.setNoAddMore(true);
					if(ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())){
			            showFootView();
					}else{
						ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
					}
				}else{
					// AUTO_DATA means more pages exist, so near-end scrolling and pull-up loading
					// are enabled. Any other successful result means this was the last page.
					if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {
						isAutoLoadMore = true;
						pullToRefreshView.setNoAddMore(false);
					}else{
						isAutoLoadMore = false;
						pullToRefreshView.setNoAddMore(true);
					}
					showViewLoadSuccess();
				}
			} else {
				showViewLoadFailed(event.getErrorMsg());
			}
		}
	}
	
    /**
     * desc is applied only when the view is shown; hiding leaves the old text in place.
     */
    protected void ShowNoDataView(boolean show,String desc){
    	if(show){
    		if(null != no_data){
    			no_data.setVisibility(View.VISIBLE);
    			no_data_tv.setText(desc);
    		}
    	}else{
    		if(null != no_data){
    			no_data.setVisibility(View.GONE);
    		}
    	}
    }
    
	private void showViewLoadSuccess() {

		// Initial and reload results also close the loading dialog; pull-up and pull-down results
		// just update the list. Any other mode leaves the list unchanged.
		if (!ActionModeEnum.INIT_LOAD.equals(appointGoodsListModel.getMode()) 
				&& !ActionModeEnum.RE_LOAD.equals(appointGoodsListModel.getMode())) {
			if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode()) 
					|| ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel.getMode())) {
				showListView(appointGoodsListModel.getGoodListResDTOs());
			}
		} else {
			ShowDialog(false);
			showListView(appointGoodsListModel.getGoodListResDTOs());
		}
	}
    
	private void showListView(List<AppointGoodsResDTO> goodListResDTO) {
		if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())) {
			pullToRefreshView.onFooterRefreshComplete();
			goodListResDTOs.addAll(goodListResDTO);
		} else if (ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel.getMode())) {
			pullToRefreshView.onHeaderRefreshComplete();
			// Assigning a new list reference is why the adapter is handed the list again below,
			// not just notified.
			goodListResDTOs = goodListResDTO;
		} else {
			goodListResDTOs = goodListResDTO;

		}
		((AppointGoodsListAdapter)adapter).setGoodListResDTOs(goodListResDTOs);
		adapter.notifyDataSetChanged();
	}
	
	private void showViewLoadFailed(String failedMsg) {
		// A failed pull only stops its indicator and shows a toast, keeping the current rows. A
		// failed initial load or reload closes the dialog and shows the no-network view when the
		// message equals that fixed literal; otherwise it shows a toast.
		if (!ActionModeEnum.INIT_LOAD.equals(appointGoodsListModel.getMode()) 
				&& !ActionModeEnum.RE_LOAD.equals(appointGoodsListModel.getMode())) {
			if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode()) 
					|| ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel
							.getMode())) {
				if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())) {
					pullToRefreshView.onFooterRefreshComplete();
				} else {
					pullToRefreshView.onHeaderRefreshComplete();
				}
				BaseToastV.getInstance(getContext()).showToastShort(failedMsg);
			}
		} else {
			ShowDialog(false);
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
				showNoNetWorkView();
			} else {
				showLoadFailedViewByOther();
				BaseToastV.getInstance(getContext()).showToastShort(failedMsg);
			}
		}
	}

	private void showNoNetWorkView() {
		no_netWork.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Has no body, so a failed initial load that is not a network failure shows only a toast.
	 */
	private void showLoadFailedViewByOther() {	
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		pullToRefreshView.clearChildFocus(gridView);
		// Pulling down asks the controller for a fresh first page; the footer is hidden while that
		// runs.
		getInfoDown(null, sellType);
		if(adapter != null){
			((AppointGoodsListAdapter)adapter).showFooterView(View.GONE);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		pullToRefreshView.clearChildFocus(gridView);
		// Pulling up asks the controller for the next page, which showListView appends.
		getInfoUp(null, sellType);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The loading dialog is closed so it does not stay over a stopped screen.
		dissmissLoaddingDialog();
		CoreApi.getInstance().collectData(null,CollectContacts.STOP, CollectContacts.APPOINT_LIST);
	}
	
	/**
	 * The footer is shown only when auto-loading is off, marking the end of the list; it stays
	 * hidden while more pages can load.
	 */
	protected void showFootView(){
		if (adapter != null) {
			if(isAutoLoadMore){
				((AppointGoodsListAdapter) adapter).showFooterView(View.GONE);
			}else{
				((AppointGoodsListAdapter) adapter).showFooterView(View.VISIBLE);
			}
		}
	}

}
