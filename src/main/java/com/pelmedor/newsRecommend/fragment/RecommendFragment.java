/*
 * Shows recommended news as a strip of tabs over a paging view. It asks RecommendDataControl for
 * the parts of the current business and LBS code, puts a fixed default part first, and gives the
 * list to both the tab strip and the pager adapter. Page changes update currentId and post a
 * delayed message keyed by position, so a page reloads only after the user stays on it for 500 ms,
 * and only once, as tracked by the adapter's loaded map. A TitleEvent for the same business
 * replaces the part list, and the login broadcast clears the loaded map and refreshes the current
 * page.
 */
package com.pelmedor.newsRecommend.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.newsinterface.interfaces.IGetLbsCode;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.Interface.IViewPagerSelectId;
import com.pelmedor.newsRecommend.TitleEvent;
import com.pelmedor.newsRecommend.View.NewsRecommendView;
import com.pelmedor.newsRecommend.adapter.NewViewPagerAdapter;
import com.pelmedor.newsRecommend.broadcase.LogoutReceiver;
import com.pelmedor.newsRecommend.callback.IBroadCase;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.control.RecommendDataControl;
import com.pelmedor.newsRecommend.lisener.MainViewPagerLisener;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.ui.ChildViewPager;
import com.pelmedor.newsRecommend.ui.PluginScrollViewNew;
import com.pelmedor.newsRecommendInterface.INewsRecommendView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment_ implements IResultCallBack
, MainViewPagerLisener.IDoTaskOnPageSelected, IViewPagerSelectId, IBroadCase
{
	private ChildViewPager turnViewPage;
	private MainViewPagerLisener turnViewPagerListener;
	private PluginScrollViewNew mPluginScrollView ;
	private LinearLayout loading,netnotdate,linearLayout;
	private NewViewPagerAdapter pagerAdapter;
	private int currentId = 0 ;
	private List<String> list ;
	/**
	 * Part id that marks the default tab kept at index 0; it is also used to check whether an
	 * event list already starts with that tab.
	 */
	private String defaultPaperId = "DEFAULTPAPERID";
	private boolean isHideTitle;
	
	private String lbsCode;
	private String business;
	
	private Activity parentActivity ;
	
//******************判断登录状态********************************    
	private LocalBroadcastManager localBroadcastManager; // 广播管理
	private LogoutReceiver logoutReceiver; // 广播接收者
	private IntentFilter filter; // 广播筛选
//******************END********************************    
	
	public RecommendFragment() {
	}
	
	/**
	 * business picks the data set; it is saved in onSaveInstanceState and restored in onCreate, so
	 * a fragment rebuilt through the empty constructor keeps it.
	 */
	public RecommendFragment(String business) {
		this.business = business;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.parentActivity = this.getActivity() ;
		// A saved value overrides the one given to the constructor.
		if (savedInstanceState != null) {
			business = savedInstanceState.getString("business");
		}
		// Registration lets onEventMainThread receive TitleEvent; onDestroy unregisters it.
		EventControler.getDefault().register(this);
		initLbsFunction();
		Bundle bundle = getArguments();
		if(bundle != null){
			isHideTitle = bundle.getBoolean("isHideTitle");
		}

//******************判断登录状态********************************    
		filter = new IntentFilter(); // 实例化筛选
		filter.addAction("com.jh.login.broadcast"); // 设置接收广播action
		// The receiver is given this fragment as its IBroadCase callback.
		logoutReceiver = new LogoutReceiver(getActivity(),this); // 实例化广播接收者
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(logoutReceiver, filter);// 注册广播接收者
//******************END********************************    
	}
	
	/** The business goes with the fragment when it is made again. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("business", business);
	}

//******************判断登录状态********************************    
	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate.
		localBroadcastManager.unregisterReceiver(logoutReceiver);
		logoutReceiver = null;
		filter = null;
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
//******************END********************************    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, null) ;
		initView(view);
		return view;
	}

	protected void quitFullScreen() {
		final WindowManager.LayoutParams attrs = parentActivity.getWindow().getAttributes();
		// Clears the fullscreen bit and the no-limits flag, so the status bar shows again above
		// this fragment.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		parentActivity.getWindow().setAttributes(attrs);
		parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}


	/**
	 * 初始化控件
	 */
	private void initViewById(View view){
		mPluginScrollView = (PluginScrollViewNew) view.findViewById(R.id.horizontalScrollView);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		netnotdate = (LinearLayout) view.findViewById(R.id.netnotdate);
		turnViewPage = (ChildViewPager)view.findViewById(R.id.mainViewPager);
		if(mPluginScrollView!=null) {
			mPluginScrollView.setViewPager(turnViewPage);
		}
		if(turnViewPagerListener == null){
			// The listener is reused if it already exists; setDoTask hands it this fragment as the
			// target for page events.
			turnViewPagerListener = new MainViewPagerLisener();
		}
		turnViewPagerListener.setDoTask(this);
		turnViewPage.setOnPageChangeListener(turnViewPagerListener);
        netnotdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: shows the loading panel, hides the no-data panel and requests page 0
                // again with a freshly read LBS code.
                loading_ing(loading);
                netnotdate.setVisibility(View.GONE);
				RecommendDataControl.getInstance().getData(business, 0, null, getCurrentLbsCode(), RecommendFragment.this);
            }
        });
        loading = (LinearLayout) view.findViewById(R.id.InLoading_ll);


		pagerAdapter = new NewViewPagerAdapter(getActivity(),this);
		pagerAdapter.setBusiness(business);
		turnViewPage.setAdapter(pagerAdapter);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(View view){
		quitFullScreen();
		initViewById(view);
		// The title row stays hidden until success decides whether to show it.
		linearLayout.setVisibility(View.GONE);
       loading_ing(loading);
		// The result comes back through success or fail on this fragment.
		RecommendDataControl.getInstance().getData(business, 0, null, getCurrentLbsCode(), this);
		

	
	}
	private String getCurrentLbsCode() {
		// If no IGetLbsCode implementation is registered, the last stored lbsCode is returned,
		// which is null if it was never set.
		IGetLbsCode mIGetLbsCode = (IGetLbsCode)ImplerControl.getInstance().getImpl("news", "IGetLbsCode", null);
		if (mIGetLbsCode != null) {
			lbsCode = mIGetLbsCode.getCode();
		}
 
		return lbsCode;
	}
	private void initLbsFunction(){
		lbsCode = getCurrentLbsCode();
	}

  

	@Override
	public void fail() {
        loading.setVisibility(View.GONE);
        netnotdate.setVisibility(View.VISIBLE);
	}

	@Override
	public void success(List<EditPartInfo> list,String result) {
		loading.setVisibility(View.GONE);
        netnotdate.setVisibility(View.GONE);
        if(!isHideTitle){
        	linearLayout.setVisibility(View.VISIBLE);
        }
        
		// A null list becomes empty, so the default part still gives one tab.
		if(list == null){
			list = new ArrayList<EditPartInfo>();
		}
		EditPartInfo info = new EditPartInfo();
		info.setPartId(defaultPaperId);
		info.setPartName("推荐");
		info.setOrderStatus(-1);
		// The default part goes in at index 0; for example, 3 parts from the server give 4 tabs,
		// and the first tab is the default.
		list.add(0, info);
		
		mPluginScrollView.setTestList(list);
		// Selects the tab that was current before the data arrived.
		mPluginScrollView.buttonSelected(currentId);
        pagerAdapter.setData(list);
		showTitle( list.size());  
	}
	private int lastId = 0;
	@Override
	public void doTaskOnPageSelected(int position) {
		currentId = position;
		mPluginScrollView.buttonSelected(position);
		
		// Drops the message still pending for the last page, then schedules this one with what set
		// to the position. For example, swiping to page 1 and then page 2 within 500 ms reloads
		// only page 2.
		handlerLoad.removeMessages(lastId);
		handlerLoad.sendEmptyMessageDelayed(position, 500);//更换部份重新加载
		lastId = position;
	}
	
	private Handler handlerLoad = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A false entry means the page has not loaded yet; setLoadedMap marks it so that
			// coming back to the page does not reload it.
			if(!pagerAdapter.getLoadMap(msg.what)){
				//调用刷新接口
				// Every adapter page must be a NewsRecommendView, or this cast throws.
				NewsRecommendView view = (NewsRecommendView) pagerAdapter.getView(msg.what);
				view.reLoad();
				pagerAdapter.setLoadedMap(msg.what);
	
			}
		}
		
	};

	@Override
	public void doTaskonPageScrollStateChanged(int state) {
		 // Any change in scroll state makes the adapter clear its recycled views.
		 pagerAdapter.setClearRecycle();  
	}
	private void showTitle( int num){
		// The title is hidden only when hiding was asked for and at most the default tab exists;
		// otherwise it is shown.
		if(isHideTitle &&num<=1){
			linearLayout.setVisibility(View.GONE);
		}else{
			linearLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void onEventMainThread(TitleEvent event){
		// Events for a different business, or any event while business is empty, are ignored.
		if(!TextUtils.isEmpty(business)){
			if(business.equals(event.getBusiness())){
				 List<EditPartInfo> list = event.getList();
				 if(list == null){
					 list = new ArrayList<EditPartInfo>();
				 }
				 // The default part is added only when it is not already at the head, so a list
				 // that already starts with it is not given a second copy.
				 if(list.size()<=0 || !defaultPaperId.equals(list.get(0).getPartId())){
					 EditPartInfo info = new EditPartInfo();
						info.setPartId(defaultPaperId);
						info.setPartName("推荐");
						info.setOrderStatus(-1);
						list.add(0, info);
				 }

				 mPluginScrollView.setTestList(list);
				 // Resets the selection when the list has shrunk; for example, currentId 5 with a
				 // new list of 4 goes back to 0.
				 if(currentId >= list.size()){
					 currentId = 0;
				 }
				 pagerAdapter.setData(list);
				 mPluginScrollView.buttonSelected(currentId);
				 showTitle( list.size());  
			}
		}
	}
	
    public void loading_ing(View view) {
        // Does nothing before an activity is attached; otherwise it starts the loading animation
        // on the panel's image and shows the panel.
        if (parentActivity != null ) {
            Animation operatingAnim = AnimationUtils.loadAnimation(parentActivity,
                    R.anim.loading_anim);
             View loadingImage = view
                    .findViewById(R.id.custom_content_loading_image);
            
            loadingImage.startAnimation(operatingAnim);
            view.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public int getCurrentId() {
		return currentId;
	}

	@Override
	public void onLogin() {
		View view = pagerAdapter.getView(currentId);
		if(view != null){
			// Clears every loaded mark and then marks only the current page, so the other pages
			// reload when they are next selected while the current page refreshes now if it is an
			// INewsRecommendView.
			pagerAdapter.clearLoadedmap();
			pagerAdapter.setLoadedMap(currentId);
			if(view instanceof INewsRecommendView){
				INewsRecommendView listView = (INewsRecommendView) view;
				listView.refreshView();
			}
		}
	}
}
