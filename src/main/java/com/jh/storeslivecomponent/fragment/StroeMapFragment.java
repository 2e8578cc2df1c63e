/*
 * Runs a map screen that lists live stores: it hosts a child StoreForLiveFragment for the map and
 * uses StroeMapPresenterNew for data, passing camera and paging events from the child to the
 * presenter and results back to the child. Every request takes a new value of mTaskTag, and
 * replies carrying an older tag are ignored, so only the latest search, page, filter or area
 * change updates the screen. A top message strip shows progress or result text and hides itself
 * three seconds later through the handler. On start and resume it may also show the message-centre
 * strip, a once-per-instance register prompt for logged-out users, and a once-per-day sign-in
 * dialog, tracked in private SharedPreferences.
 */
package com.jh.storeslivecomponent.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.integralinterface.callback.IRegisterIntegratCallBack;
import com.jh.integralinterface.contants.IntegralContants;
import com.jh.integralinterface.dto.RegisterIntegratRes;
import com.jh.integralinterface.interfaces.IIntegralInterface;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.net.NetStatus;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.signininterface.interfaces.ISignInInterface;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IMapFragment;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;
import com.jh.storeslivecomponent.popup.MapFilterPopupWindow.IOnMapFilterListener;
import com.jh.storeslivecomponent.presenter.StroeMapPresenterNew;
import com.jh.storeslivecomponent.utils.ComponentUtil;
import com.jh.storeslivecomponent.utils.DateUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.views.BootstropRegisterDialog;
import com.jh.storeslivecomponent.views.BootstropRegisterDialog.OnDialogViewClick;
import com.jh.storeslivecomponent.views.MessageView;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;
import com.jh.storeslivecomponentinterface.interfaces.IReqParamsPointCallBack;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class StroeMapFragment extends Fragment implements IReqParamsPointCallBack,
		IMapFragment, OnClickListener, IWebViewGoBack, IOnMapFilterListener {

	private TextView store_info_messageview;
	private ImageButton store_info_search;
	private ImageButton store_info_search_clear;
	private EditText store_info_search_et;
	private TextView tv_no_data_refresh;
	private RelativeLayout rl_back;
	private RelativeLayout rl_area;
	private TextView areaname_tv;
	private View shores_view_nodata;
	private StoreForLiveFragment mapFragment;
	private StroeMapPresenterNew mapPresenter;
	private Context mContext;
	/**
	 * Request counter; each request first increments it and passes the new value, which the
	 * matching reply must echo back to be applied.
	 */
	private long mTaskTag = 0;
	/**
	 * Request code used both to open the area picker and to recognise its result in
	 * onActivityResult.
	 */
	private static final int REQ_CODE = 2053;
	private RelativeLayout search_rl;
	private ImageView iv_map_filter;
	private MapFilterPopupWindow mMapFilter;
	/**
	 * False while a search result is shown; the filter icon ignores clicks until the search text
	 * is emptied again.
	 */
	private boolean mIsCanFilter = true;
	/**
	 * Only set by the one-argument constructor; a fragment built through the no-argument
	 * constructor keeps it false and hides the back button.
	 */
	private boolean isShowBack;

	public StroeMapFragment() {
	}

	public StroeMapFragment(boolean isShowBack) {
		this.isShowBack = isShowBack;
	}

	@Override
	public void onPause(){
		super.onPause();
		hideSoftInputFromWindow();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext is taken before super.onCreate, and the presenter is built here because
		// initViews, run later from onCreateView, already reads its cached area name.
		mContext = getActivity();
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		mapPresenter = new StroeMapPresenterNew(mContext, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view_fragment = inflater.inflate(R.layout.background_layout, null);
		// Order matters: initMapFragment and setListeners use the views that initViews looks up.
		initViews(view_fragment);
		initMapFragment();
		setListeners();
		return view_fragment;
	}
	
	@Override
	public void onDestroy() {
		// the message strip's polling ends with the screen
		msgView.isGetmsg = false;
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		checkBootRegister();
		getMsg();
	}
	
	private MessageView msgView;
	private boolean isGetMsg = false;
	/**
	 * The isGetMsg flag makes the strip load at most once per fragment instance, even though this
	 * runs from onActivityCreated, onResume and onHiddenChanged; it stays hidden while the message
	 * component is absent or has no item.
	 */
	public void getMsg(){
		IMessageCenterInterface inter = ComponentUtil.getMessage();
		if (!isGetMsg && inter != null && inter.hasMessageItem()){
			isGetMsg = true;
			msgView.setVisibility(View.VISIBLE);
			msgView.getHttpMsg(inter);
		}
	}

	/**
	 * Shows the register prompt only while the stored flag allows it, no user is logged in and the
	 * integral component exists; with no network it shows a toast and makes no request, and a
	 * failed request is ignored.
	 */
	private void checkBootRegister(){
		LogUtil.println("checkBootRegister" + isShowBootRegisterDialog + "--" + !ILoginService.getIntance().isUserLogin() + "--" + (ComponentUtil.getIntegral() != null));
    	if (isShowBootRegisterDialog && !ILoginService.getIntance().isUserLogin() && ComponentUtil.getIntegral() != null){
    		if(!NetStatus.hasNet(getActivity())){
    			Toast.makeText(getActivity(),"无网络连接，请检查网络！", Toast.LENGTH_SHORT).show();
    		}else{
    			ComponentUtil.getIntegral().getRegisterIntegratMsg(getActivity(), new IRegisterIntegratCallBack() {
    				@Override
    				public void success(RegisterIntegratRes res) {
    					if (res.getIsSuccess()){
    						setBootRegisterDialog(res.getInterText());
    					}
    				}
    				@Override
    				public void fail(boolean isnet, String mes) {}
    			});
    		}
    	}
    }
	
	@Override
	public void onResume() {
		super.onResume();
		getMsg();
		// The check runs 800 ms after resume and only for a logged-in user; when the integral
		// component reports a new-person message, that message is marked read and shown first, and
		// its button then leads on to the sign-in dialog, otherwise the sign-in dialog is tried at
		// once.
		handler.postDelayed(new Runnable() {
			public void run() {
				if(ILoginService.getIntance().isUserLogin()){
					LogUtil.println("onResume---0");
					IIntegralInterface inter = (IIntegralInterface) ImplerControl.getInstance().getImpl(IntegralContants.INTEGRALCOMCONTANTS, "IIntegralInterface", null);
					if (inter != null){
						String st = inter.hasNewPersonMes(getActivity(), ILoginService.getIntance().getLastUserId());
						if (!TextUtils.isEmpty(st)){
							inter.updateNewPMesStatus(getActivity(), ILoginService.getIntance().getLastUserId());
							inter.showIntegraltDialog(getActivity()).showIntegralView(st,new OnClickListener() {
								@Override
								public void onClick(View v) {
									showContinueDialog();
								}
							});
						}else{
							showContinueDialog();
						}
					}else{
						showContinueDialog();
					}
				}
			}
		}, 800);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden){
			getMsg();
			showContinueDialog();
		}else{
			// Dropping the reference lets the next showContinueDialog treat the dialog as gone
			// even if it was never dismissed.
			signDialog = null;
		}
	}
	private Dialog signDialog;
	/**
	 * True once the sign-in dialog counts as handled for the current day in this instance.
	 */
	private boolean isShowContiune = false;
	/**
	 * The prefs store, under the user id, the day the dialog was last shown, or NO_LOGIN_USER if
	 * never. Example: stored day equals today, so the flag becomes true and nothing is shown.
	 * Stored day is yesterday and the flag is false: the dialog opens and today is written. If the
	 * flag is still true from yesterday but no dialog is showing, it is reset and the dialog opens
	 * again.
	 */
	public void showContinueDialog(){
		ISignInInterface signIn = ComponentUtil.getSigncom();
		if (ComponentUtil.getIntegral() != null && signIn != null && ILoginService.getIntance().isUserLogin()){
			String userId = ILoginService.getIntance().getLastUserId();
			String thisDay = DateUtils.getThisDay();
			if (!isShowContiune && thisDay.equals(shard.getString(userId, "NO_LOGIN_USER"))) {
				isShowContiune = true;
			}
			if (isShowContiune){
				String date = shard.getString(userId,"NO_LOGIN_USER");
				if (!date.equalsIgnoreCase(thisDay)){
					if (signDialog == null || !signDialog.isShowing()){
						isShowContiune = false;
					}
				}
			}
			if (!isShowContiune){
				isShowContiune = true;
				editor.putString(userId, thisDay);
				editor.commit();
				LogUtil.println("StroeMapFragment--showContinueDialog--");
				signDialog = signIn.appShowContinueSign(getActivity(), AppSystem.getInstance().getAppId(), userId);
			}
		}
	}
	
	private void initMapFragment() {
		mapFragment = new StoreForLiveFragment();
		// mapFragment was just created, so this branch depends on the host activity still being
		// alive; otherwise the no-data view and a toast appear, and the refresh button calls this
		// method again.
		if (mapFragment != null && getActivity() != null
				&& !getActivity().isFinishing()) {
			shores_view_nodata.setVisibility(View.GONE);
			FragmentTransaction beginTransaction = getChildFragmentManager()
					.beginTransaction();
			beginTransaction.add(R.id.stores_info_container_map, mapFragment);
			// commitAllowingStateLoss lets the add go through even after the activity state has
			// been saved.
			beginTransaction.commitAllowingStateLoss();
			// Registers this fragment so the map reports viewport changes and paging through
			// setReqParams and goAnotherPage.
			mapFragment.setReqParamsCallBack(this);
		} else {
			shores_view_nodata.setVisibility(View.VISIBLE);
			BaseToastV.getInstance(mContext).showToastShort(
					getString(R.string.stores_no_component));
		}
	}

	/**
	 * Reached from setReqParams once the viewport points are saved; the bumped tag makes any older
	 * reply stale.
	 */
	private void initData() {
		showMessageView("加载中...");
		mapPresenter.getNetData(mTaskTag += 1);
	}

	private BootstropRegisterDialog bootDialog;
	private SharedPreferences.Editor editor;
	/**
	 * Starts true, is overwritten from prefs in initViews, and becomes false once a prompt is
	 * shown, so each instance asks at most once.
	 */
	private boolean isShowBootRegisterDialog = true;
    /**
     * Returns true when a new dialog was built and shown, false when one is already showing; in
     * both cases the flag is cleared.
     */
    public boolean setBootRegisterDialog(String intergrate){
    	isShowBootRegisterDialog = false;
    	if(bootDialog == null || !bootDialog.isShowing()){
        	bootDialog = new BootstropRegisterDialog(getActivity());
        	bootDialog.showBootstrop(intergrate);
        	bootDialog.addOnDialogViewClick(new OnDialogViewClick() {
				@Override
				public void onRegister(Dialog dialog, View btn) {
					getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
				}
				@Override
				public void onNoSpeak(Dialog dialog, View btn) {
					// The choice not to be asked again is stored and read back by initViews, so
					// later fragment instances skip the prompt entirely.
					editor.putBoolean("isShowBootRegisterDialog", false);
					editor.commit();
				}
				@Override
				public void onExit(Dialog dialog, View btn) {}
			});
        	return true;
        }
        return false;
    }
	private void showMessageView(String msg) {
		store_info_messageview.setText(msg);
		store_info_messageview.setVisibility(View.VISIBLE);
		// Cancels any pending hide so a timer from an earlier message cannot hide this new text
		// early.
		handler.removeMessages(1);
	}

	private void hideMessageView() {
		store_info_messageview.setVisibility(View.GONE);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		store_info_search.setOnClickListener(this);
		store_info_search_clear.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_no_data_refresh.setOnClickListener(this);
		store_info_search_et.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mapFragment.hiddeStoreInfo();
			}
		});
		store_info_search_et.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {
				// Only the IME search action starts a search; returning false leaves the default
				// editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchData();
				}
				return false;
			}
		});
		store_info_search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				store_info_search.requestFocus();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the text disables the search button and re-enables the filter after a
				// search; in both branches the clear button is hidden and the presenter's search
				// text is reset, so the earlier search is dropped as soon as the text changes.
				if (s.length() == 0) {
					store_info_search.setEnabled(false);
					store_info_search.setVisibility(View.VISIBLE);
					store_info_search_clear.setVisibility(View.GONE);

					iv_map_filter.setImageResource(R.drawable.icon_map_filter);
					mIsCanFilter = true;
				} else {
					store_info_search.setEnabled(true);
					store_info_search.setVisibility(View.VISIBLE);
					store_info_search_clear.setVisibility(View.GONE);
				}

				mapPresenter.setSearchData("");
			}
		});
		store_info_search_et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mapFragment.hiddeStoreInfo();
				}
			}
		});
		iv_map_filter.setOnClickListener(this);
	}

	/**
	 * Private prefs file holding the register-prompt flag and, keyed by user id, the last day the
	 * sign-in dialog was shown.
	 */
	SharedPreferences shard;
	/**
	 * 遍历初始化View
	 * 
	 * @param view_fragment
	 */
	private void initViews(View view_fragment) {
		store_info_search = (ImageButton) view_fragment
				.findViewById(R.id.store_info_search);
		store_info_search.setEnabled(false);
		store_info_search_clear = (ImageButton) view_fragment
				.findViewById(R.id.store_info_clear);
		store_info_search_et = (EditText) view_fragment
				.findViewById(R.id.store_info_search_et);

		rl_back = (RelativeLayout) view_fragment.findViewById(R.id.rl_back);
		rl_area = (RelativeLayout) view_fragment.findViewById(R.id.rl_area);
		areaname_tv = (TextView) view_fragment.findViewById(R.id.areaname_tv);
		search_rl = (RelativeLayout) view_fragment.findViewById(R.id.search_rl);
		iv_map_filter = (ImageView) view_fragment
				.findViewById(R.id.iv_map_filter);
		shores_view_nodata = view_fragment
				.findViewById(R.id.shores_view_nodata);
		tv_no_data_refresh = (TextView) view_fragment
				.findViewById(R.id.tv_no_data_refresh);
		store_info_messageview = (TextView) view_fragment
				.findViewById(R.id.store_info_messageview);
		msgView = (MessageView) view_fragment.findViewById(R.id.store_msg);

		if (isShowBack) {
			rl_back.setVisibility(View.VISIBLE);
		} else {
			rl_back.setVisibility(View.GONE);
		}

		areaname_tv.setText(mapPresenter.getCacheAreaName());
		mMapFilter = new MapFilterPopupWindow(getActivity());
		mMapFilter.setOnMapFilterClickListener(this);
		mMapFilter.initPopup();
		// The editor is kept in a field and shared by the register prompt and the sign-in dialog
		// code.
		shard = getActivity().getSharedPreferences("StroeMapFragment", Context.MODE_PRIVATE);
		editor = shard.edit();
		isShowBootRegisterDialog = shard.getBoolean("isShowBootRegisterDialog", true);
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public int dip2Px(float dpValue) {  
    	// Adds 0.5 before truncation to round to the nearest pixel, e.g. 15 dp at density 1.5
    	// gives 22.5 + 0.5 = 23.
    	final float scale = getResources().getDisplayMetrics().density;  
    	return (int) (dpValue * scale + 0.5f);  
    } 
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the area picker result; a missing area or any other request or result code
		// leaves the screen unchanged.
		if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
			Log.d("fk", "SMF:onActivityResult");
			AreaDto areaDto = (AreaDto) data.getSerializableExtra(com.jh.liveinterface.contants.LiveContants.RESULT_CHANGE_AREA);
			if (areaDto != null) {
				// For this code the area is stored as the local cache, the search text is reset
				// and the keyboard is opened for a new query; any other code stores it as the
				// cache area and then loads all data for that area.
				if (areaDto.getCode().equals("000000")) {
					Log.d("fk", "SMF:onActivityResult 全国");
					setAreaName(areaDto.getName());
					mapPresenter.setLocalCacheArea(areaDto);
					mapPresenter.setSearchData("");
					store_info_search_et.requestFocus();
					StoresLiveUtils.showInputMethod(mContext, store_info_search_et);
				} else {
					Log.d("fk", "SMF:onActivityResult 区");
					setAreaName(areaDto.getName());
					mapPresenter.setCacheArea(areaDto);
					// A posted Runnable runs its own run method rather than handleMessage, so it
					// does not hide the message strip.
					handler.post(new Runnable() {

						@Override
						public void run() {
							mapPresenter.getAllAreaData();
						}
					});
				}
				Log.d("fk", "SMF:onActivityResult 刷新筛选");
				setLoadedFilterConfig();
				store_info_search.setVisibility(View.VISIBLE);
				store_info_search_clear.setVisibility(View.GONE);
				// Emptying the field also triggers the text watcher, which re-enables the filter
				// and resets the presenter's search text.
				store_info_search_et.setText("");
			}
		}
	}

	@Override
	public void setReqParams(Location areaCenter, Location sreenCenter,
			Location northEast, Location southWest, boolean isChangeArea) {
		// An area change reloads everything for the area; otherwise the new viewport corners and
		// centres are saved first, because initData's request is built from them.
		if (isChangeArea) {
			Log.d("fk", "SMF:setReqParams isChangeArea");
			showMessageView("加载中...");
			mapPresenter.getAllData(mTaskTag += 1);
		} else {
			Log.d("fk", "SMF:setReqParams not ChangeArea");
			mapPresenter.saveParamPoints(areaCenter, sreenCenter, northEast,
					southWest);
			initData();
		}
	}

	@Override
	public void goAnotherPage(int flipOverType) {
		showMessageView("加载中...");
		// 0 means previous page and 1 means next; any other value shows the loading text but sends
		// nothing and leaves the tag unchanged.
		if (flipOverType == 0) {
			mapPresenter.getPreviousData(mTaskTag += 1);
		} else if (1 == flipOverType) {
			mapPresenter.getNextData(mTaskTag += 1);
		}
	}

	/**
	 * 设置区域
	 */
	@Override
	public void setAllArea(Location northEast, Location southWest,
			ICameraChangeFinish chageFinish) {
		mapFragment.setAllArea(northEast, southWest, chageFinish);
	}

	@Override
	public void setAreaCenter(String longitude, String latitude,
			ICameraChangeFinish chageFinish) {
		mapFragment.setAreaCenter(longitude, latitude, chageFinish);
	}

	@Override
	public void setAreaName(String areaName) {
		areaname_tv.setText(areaName);
	}

	@Override
	public void setAllRegion(AreaDto area) {
	};

	@Override
	public void setLiveMapInfo(List<GetLiveMapListChildResNew> getLiveMapListRes,
			boolean isShowPrevious, boolean isShowNext, int totalCounts,
			int pageCounts, int pageNum, int totleNumber, int sunShineNumber,
			boolean isSearchResult, long taskTag) {
		// Replies from superseded requests are dropped, e.g. a page reply tagged 3 arriving after
		// a filter request raised the tag to 4.
		if (taskTag == mTaskTag) {
			String tn = StoresLiveUtils.changeNum(totleNumber);
			String cue = mapPresenter.getCueWords();
			// The presenter's cue words fill the summary template, with a fixed fallback phrase
			// when they are empty.
			if (TextUtils.isEmpty(cue)) {
				cue = "明厨亮灶";
			}
			String des = String.format(getString(R.string.stores_cuewords), tn, cue);
			showMessageView(des);
			handler.sendEmptyMessageDelayed(1, 3000);

			if (mapFragment != null && getActivity() != null
					&& !getActivity().isFinishing()) {
				mapFragment.setLiveMapInfo(getLiveMapListRes,
						isShowPrevious, isShowNext, totalCounts, pageCounts,
						pageNum, isSearchResult);
			}
		}
	}

	@Override
	public void setErrorMsg(String errorMsg, boolean isSearchResult, long taskTag) {
		if (taskTag == mTaskTag) {
			showMessageView(errorMsg);
			handler.sendEmptyMessageDelayed(1, 3000);

			if (mapFragment != null && getActivity() != null
					&& !getActivity().isFinishing()) {
				// On error the map is cleared with an empty list and page 1, keeping the search
				// flag so the child can tell a failed search from a failed load.
				mapFragment.setLiveMapInfo(null, false, false, 0, 0,
						1, isSearchResult);
			}
		}
	}

	// Any message hides the message view (used with a delay after showing it)
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideMessageView();
		}
	};

	@Override
	public void showMsg(String msg) {
		showMessageView(msg);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public void setRangeArea(AreaDto area) {
		// Hands the area's latitude and longitude to the map.
		mapFragment.setRangeArea(area.getLat(), area.getLng());
	}

	private void searchData() {
		// The presenter decides whether a search may run now; if it refuses, nothing changes in
		// the UI.
		if (mapPresenter.isCanSearch()) {
			String searchContent = store_info_search_et.getText().toString()
					.trim();
			showMessageView("加载中...");
			mapPresenter.getSeachData(searchContent, mTaskTag += 1);
			// Swaps the search button for the clear button and greys out the filter until the text
			// is cleared.
			store_info_search.setVisibility(View.GONE);
			store_info_search_clear.setVisibility(View.VISIBLE);

			iv_map_filter.setImageResource(R.drawable.icon_map_filter_unclick);
			mIsCanFilter = false;
			hideSoftInputFromWindow();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.rl_back == id) {
			((StroresLiveListActivity)getActivity()).hideSoftInput();
			getActivity().finish();
		} else if (R.id.store_info_search == id) {
			searchData();
		} else if (R.id.store_info_clear == id) {
			store_info_search.setVisibility(View.VISIBLE);
			store_info_search_clear.setVisibility(View.GONE);
			store_info_search_et.setText("");
			mapPresenter.setSearchData("");
			store_info_search_et.requestFocus();
			StoresLiveUtils.showInputMethod(mContext, store_info_search_et);
		} else if (R.id.tv_no_data_refresh == id) {
			initMapFragment();
		} else if (R.id.rl_area == id) {
			// The area picker is looked up at run time; without it the click does nothing, and
			// with it the result comes back through onActivityResult under REQ_CODE.
			IStartChangeAreaInterface iStartChangeArea = (IStartChangeAreaInterface) ImplerControl
					.getInstance().getImpl(
							com.jh.liveinterface.contants.LiveContants.LIVECOMCONTANTS,
							"IStartChangeAreaInterface", null);
			if (iStartChangeArea != null) {
				iStartChangeArea.startChangeAreaActivity(getActivity(), REQ_CODE,
						mapPresenter.getCacheCode(), true);
			}
		} else if (R.id.iv_map_filter == id) {
			if (mIsCanFilter) {
				hideSoftInputFromWindow();
				mMapFilter.showAtLocation(getActivity().getLayoutInflater().inflate(R.layout.background_layout, null), Gravity.LEFT, 0, 0);
			}
		}
	}

	@Override
	public void hideSoftInputFromWindow() {
		// Moves focus off the search field first so it loses focus along with the keyboard.
		search_rl.requestFocus();
		CommonUtils.hideSoftInputFromWindow(store_info_search_et);
	}

	@Override
	public boolean isWebViewGoBack() {
		// True while the map shows a store detail; hosts can use this to decide whether back
		// should close that detail first.
		return mapFragment.isShowStroeInfo();
	}

	@Override
	public void onFilterClick() {
		showMessageView("加载中...");
		// A filter change reloads the current data under a new tag, so replies for the old filter
		// are ignored.
		mapPresenter.getNetData(mTaskTag += 1);
	}

	@Override
	public void onLoadConfigError() {
		BaseToastV.getInstance(mContext).showToastShort("地图筛选数据错误");
		// Without usable filter data the filter icon is removed for the rest of this screen.
		iv_map_filter.setVisibility(View.GONE);
	}

	@Override
	public void onLoadConfigSuccess() {
		Log.d("fk", "SMF:onLoadConfigSuccess");
		setLoadedFilterConfig();
	}

	/**
	 * The popup reloads its options first, and its current selection is then passed to the
	 * presenter so later requests use it.
	 */
	private void setLoadedFilterConfig() {
		Log.d("fk", "SMF:setLoadedFilterConfig");
		mMapFilter.refreshData();
		mapPresenter.setStoreTypeNum(mMapFilter.getSearchFilter());
	}

	@Override
	public void setSearchArea(Location northEast, Location southWest,
							  ICameraChangeFinish chageFinish) {
		// Camera calls from the presenter go straight to the map child, which calls the given
		// callback when the move is done.
		mapFragment.setSearchArea(northEast, southWest, chageFinish);
	}

	@Override
	public void setSearchAreaCenter(Location northEast, Location southWest,
									String longitude, String latitude, ICameraChangeFinish chageFinish) {
		mapFragment.setSearchAreaCenter(northEast, southWest,longitude,latitude, chageFinish);
	}

	@Override
	public void setLocationPoint(double lat, double lng) {
		mapFragment.setLocationPoint(lat, lng);
	}
}
