/*
 * Shows a pull-to-refresh list of coupons for one shop and lets the user claim a coupon or jump to
 * the goods it covers. The fragment asks its controller for an initial load, a pull-down refresh
 * or a pull-up page. The event handlers ignore any event whose tag is not the fragment's own
 * model, then read the list from that model and switch between the list, the no-data view and the
 * no-network view. Claiming needs a logged-in user, and its result arrives as a separate event
 * that redraws only the matching visible row. A login callback registered in onCreate and removed
 * in onDestroy reloads the list after a non-anonymous login.
 */
package com.jh.qgp.goodsactive.coupon.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetStatus;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.coupon.adapter.GoodsCouponCenterAdapter;
import com.jh.qgp.goodsactive.coupon.controller.GoodsCouponCenterController;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.goodsactive.coupon.event.CouponNewEvent;
import com.jh.qgp.goodsactive.coupon.event.GoodsCouponCenterEvent;
import com.jh.qgp.goodsactive.coupon.model.GoodsCouponCenterModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.QGPToast;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.DensityUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsCouponCenterFragment extends BaseMenuFragemnt implements
		PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener,View.OnClickListener, ICommonAction,LoginCallback {
	private Button backImageButton;
	private TextView titleTV;
	private PullToRefreshViewBtp pullToRefreshView;
	private ListView listView;
	private FooterView footerView;
	private TextView footer_view_tv;
	/**
	 * Root view inflated in onCreateView; getViews looks up every child through it, so it must not
	 * run before the view is inflated.
	 */
	private View currentView ;
	private View			           no_netWork;
    private View                       qgp_nonetdata;
    private Button                     qgp_nonetwork_clickagain;
    private LinearLayout                loading_ll;
    private ImageView                   loading_iv;
    private LinearLayout myCoupon_LL;
	private GoodsCouponCenterAdapter adapter;
	private boolean isShowTitle;
	/**
	 * Null when no arguments are supplied; it is passed as-is to every load request.
	 */
	private String shopHomeId; // 店铺ID
	
	private GoodsCouponCenterController mCouponCenterController;
	/**
	 * Both event handlers match events against this instance by equals, so it must be the same
	 * object the controller tags its events with.
	 */
	private GoodsCouponCenterModel mCouponCenterModel;
	/**
	 * A non-empty goods_coupon_name argument overrides the menu item's name; if both are empty,
	 * setViews falls back to the default title.
	 */
	private String titleMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 是否显示标题
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments this stays false, so the back button is left invisible.
			isShowTitle = bundle.getBoolean("no_title_flag", false);
			shopHomeId = bundle.getString("qgpshophomeid");
			JHMenuItem jhItem = (JHMenuItem) bundle.getSerializable("JHMenuItem");
			if(jhItem != null){
				titleMenu = jhItem.getName();
			}
			String title = bundle.getString("goods_coupon_name");
			if(!TextUtils.isEmpty(title)){
				titleMenu = title;
			}
		}
		// Registered with the application context; onDestroy must unregister with the same context
		// and this instance.
		LoginReceiver.registerCallBack(getActivity().getApplicationContext(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.qgp_fragment_goodscouponcenter, null);
		return currentView;
	}

	@Override
	public void getViews() {
		backImageButton = (Button) currentView.findViewById(R.id.include_nav_save_button_return);
		titleTV = (TextView) currentView.findViewById(R.id.include_nav_textview_title);
		myCoupon_LL =(LinearLayout) currentView.findViewById(R.id.qgp_mycoupon_ll);
		pullToRefreshView = (PullToRefreshViewBtp) currentView.findViewById(R.id.enterpriserefreshview);
		// Starts with paging off; showLiveListView and the failure branch of the list event turn
		// it on or off from the model's has-more flag.
		pullToRefreshView.setNoAddMore(true);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) currentView.findViewById(R.id.coupon_list_lv);
	    footerView = new FooterView(getActivity());
	    LinearLayout footer_view_ll = (LinearLayout) footerView.findViewById(R.id.foot_view_layout);
	    footer_view_tv = (TextView) footerView.findViewById(R.id.footview_text);
	    // Footer text styling and the 22.4dp heights below cast to LinearLayout.LayoutParams, so
	    // both footer views must sit inside LinearLayouts in the footer layout.
	    footer_view_tv.setTextColor(getActivity().getResources().getColor(R.color.goods_999999));
	    footer_view_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.2f);
	    footer_view_tv.setBackgroundColor(getActivity().getResources().getColor(R.color.goods_f1f1f1));
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footer_view_tv.getLayoutParams();
	    lp.height = DensityUtil.dip2px(getActivity(), 22.4f);
	    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    footer_view_tv.setLayoutParams(lp);
	    // Because of this footer, listView.getCount() counts one row more than the adapter, which
	    // updateCoupon and the scroll check rely on.
	    listView.addFooterView(footerView);
	    lp = (LinearLayout.LayoutParams) footer_view_ll.getLayoutParams();
	    lp.height = DensityUtil.dip2px(getActivity(), 22.4f);
	    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    footer_view_ll.setLayoutParams(lp);
	    no_netWork = currentView.findViewById(R.id.qgp_nonetwork);
        qgp_nonetwork_clickagain = (Button) currentView.findViewById(R.id.qgp_nonetwork_clickagain);
        qgp_nonetdata = currentView.findViewById(R.id.qgp_nonetdata);
        loading_ll = (LinearLayout) currentView.findViewById(R.id.InLoading_ll);
        loading_iv = (ImageView) currentView.findViewById(R.id.loadingImageView);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setViews() {
		if(!TextUtils.isEmpty(titleMenu)){
			titleTV.setText(titleMenu);
		}else{
			titleTV.setText("领券中心");
		}
		if (!isShowTitle) {
			backImageButton.setVisibility(View.INVISIBLE);
		} else {
			backImageButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posts the first load rather than running it at once, so the spinner and request start
		// after onViewCreated returns.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getInitInfo(shopHomeId);
			}
		});
	}

	@Override
	public void setListeners() {
		backImageButton.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		myCoupon_LL.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 // Checked only when scrolling stops. With 23 rows and the last visible position
				 // at 20, 20 >= 23 - 3 holds, so another page loads if the model has more. Any
				 // other idle state shows the footer's no-more text.
				 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					 int totalItemCount = listView.getCount();
					 if(totalItemCount <= 20000){
						 int lastVisiblePostion = listView.getLastVisiblePosition();
						 if (lastVisiblePostion >= totalItemCount - 3 //最后一项
									&& mCouponCenterModel.isHasMore()) {
								pullToRefreshView.loadAddMore();
								footerView.setStatus(0);
							}else{
								footerView.setStatus(1);
								footer_view_tv.setText("没有更多内容");
							}
					 }
				 }
				 
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	/**
	 * Shows the loading overlay and starts the first-page request. The overlay is hidden when a
	 * list event arrives whose action mode is neither pull-up nor pull-down.
	 */
	private void getInitInfo(final String shopHomeId){
		showDialog();
		mCouponCenterController.getInitInfo(shopHomeId);
	}
	
	@Override
	public IBaseModel getIBaseModel() {
		// A new model is created and stored on each call, replacing the instance that events are
		// matched against.
		mCouponCenterModel = new GoodsCouponCenterModel();
		return mCouponCenterModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		// Likewise stored on each call; every request in this fragment goes through the latest
		// controller.
		mCouponCenterController = new GoodsCouponCenterController(getActivity());
		return mCouponCenterController;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		getInfoUp(null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoDown(null);
	}
	
	/**
	 * Skipped once detached. The loading image's background must be an AnimationDrawable or the
	 * cast throws.
	 */
	private void dissDialog(){
		if(getActivity()!=null){
        	AnimationDrawable ad=(AnimationDrawable) loading_iv.getBackground();
        	ad.stop();
        	loading_ll.setVisibility(View.GONE);
        }
	}
	private void showDialog(){
		if(getActivity()!=null){
		    AnimationDrawable ad=(AnimationDrawable) loading_iv.getBackground();
		    loading_ll.setVisibility(View.VISIBLE);
		    ad.start();
       }
	}
	
	@Override
	public void onClick(View v) {
		if(v == qgp_nonetwork_clickagain){
			getInitInfo(shopHomeId);
		}else if(v == backImageButton){
			if(getActivity()!=null){
				getActivity().finish();
			}
		}else if(v == myCoupon_LL){
			boolean isLogin = ILoginService.getIntance().isUserLogin();
			 if(isLogin){
				 // The address comes from the COUPONAddress config entry with a fixed path and
				 // query appended; it opens in the web view titled "my coupons".
				 String url = AddressConfig.getInstance().getAddress("COUPONAddress")+ "CouponList/MyCoupon?SrcType=36&producttype=appcjzy&source=internal&type=tuwen&jhParams=[userId|appId|sessionId]&jhWebView=1";
				 
				 JHWebReflection.startJHWebview(getActivity(), new JHWebViewData(url,"我的优惠券"));

			 }else{
				 
				 // A guest is sent to login; after login, the login callback reloads the list but
				 // does not reopen this page.
				 LoginActivity.startLogin(getActivity());
			 }
		}

	}

	@Override
	public void getInitInfo() {

	}

	@Override
	public void getInfoUp(Object object) {
		// A refresh resets the footer to its loading state so a stale no-more text from the last
		// page is cleared.
		footerView.setStatus(0);
		mCouponCenterController.getInfoUp(null);
	}

	@Override
	public void getInfoDown(Object object) {
		mCouponCenterController.getInfoDown(null);
	}
	
	@SuppressWarnings("unchecked")
	public void onEventMainThread(GoodsCouponCenterEvent event) {
		// Events tagged with another model are ignored entirely, including the spinner handling
		// below.
		if (mCouponCenterModel.equals(event.getTag())) {
			if (event.isSuccess()) {
				showLiveListView();
			} else {
				// With data already shown, a failure keeps the list. Only the exact "没有更多数据"
				// message updates paging and the footer; other failures change nothing.
				if (mCouponCenterModel.isHasData()) {
					if (NetStatus.hasNet(getActivity())) {
						if ("没有更多数据".equals(event.getFailedMsg())) {
							pullToRefreshView.setNoAddMore(!mCouponCenterModel.isHasMore());
							if (!mCouponCenterModel.isHasMore()) {
								footerView.setStatus(1);
								footer_view_tv.setText("没有更多内容");
							}
						}
					}

				} else {
					showNoNetWorkView();
				}
			}
			// The event's action mode picks which indicator to close: header, footer, or otherwise
			// the full-screen overlay.
			if (event.getAm().equals(ActionModeEnum.UP_LOAD)) {
				pullToRefreshView.onHeaderRefreshComplete();
			} else if (event.getAm().equals(ActionModeEnum.DOWN_LOAD)) {
				pullToRefreshView.onFooterRefreshComplete();
			} else {
				dissDialog();
			}
		}
	}
	
	/**
	 * Only claims of this fragment's model are handled. The overlay is hidden on both success and
	 * failure.
	 */
	public void onEventMainThread(CouponNewEvent event) {
		if (!mCouponCenterModel.equals(event.getTag())) {
			return;
		}
		dissDialog();
		if (event.isSuccess()) {
			updateCoupon(event.getCoupon());
		} else {
			QGPToast.getInstance(getActivity()).showToastShort(event.getFailedMsg());
		}
	}
	
	/**
	 * The loop stops at the first match, so only one row is redrawn. Example: first 5, last 9,
	 * adapter count 8 gives i = 0..2, covering positions 5 to 7 and skipping the footer.
	 */
	private void updateCoupon(GoodsCouponCenterResDTO goodsCouponCenterResDTO){
		int first = listView.getFirstVisiblePosition();  
		int last = listView.getLastVisiblePosition(); 
		// Only the coupons' rows: the footer after them has no holder.
		for(int i=0; i<=last-first && first+i<adapter.getCount(); i++ ){  
            View childview = listView.getChildAt(i);  
            GoodsCouponCenterAdapter.ViewHolder viewhodler = (GoodsCouponCenterAdapter.ViewHolder) childview.getTag();  
            // Each row's DTO is read from the tag on its claim button, which the adapter must set.
            GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) viewhodler.getQuan.getTag();
            if(goodsCouponCenterResDTO.getId().equals(dto.getId())){
            	adapter.showHasDrawView(viewhodler,dto);
            	break;
            }
       }
	}

	@SuppressWarnings("unchecked")
	private void showLiveListView() {
		List<GoodsCouponCenterResDTO> list = mCouponCenterModel.getLiveListInfo();
		if (DataUtils.isListEmpty(list)) {
			pullToRefreshView.setVisibility(View.GONE);
			no_netWork.setVisibility(View.GONE);
			qgp_nonetdata.setVisibility(View.VISIBLE);
		} else {
			pullToRefreshView.setNoAddMore(!mCouponCenterModel.isHasMore());
			pullToRefreshView.setVisibility(View.VISIBLE);
			no_netWork.setVisibility(View.GONE);
			qgp_nonetdata.setVisibility(View.GONE);
			// The adapter is built once and then given the model's newest list on each later
			// success; the row click listener is attached only at creation.
			if (adapter == null) {
				adapter = new GoodsCouponCenterAdapter(getActivity(),list);
				adapter.setOnClckListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GoodsCouponCenterResDTO dto =((GoodsCouponCenterResDTO) v.getTag());
						clickCoupon(dto);
					}
				});
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataChanged(list);
			}
		}
	}
	
	/**
	 * A guest goes to login. A null DTO does nothing. An unclaimed coupon is claimed. A claimed
	 * one opens goods by count: 0 shows the shop's list, 1 shows that goods' detail page, and any
	 * other count shows the shop's list filtered by the first entry's coupon template.
	 */
	private void clickCoupon(GoodsCouponCenterResDTO dto){
		boolean loginSuccess = ILoginService.getIntance().isUserLogin();
		if(!loginSuccess){
			LoginActivity.startLogin(getActivity());
		}else{
			if(dto != null){
				if(!dto.isIsDraw()){
					getYouHuiQuan(dto);
				}else{
					int goodsCount = dto.getCouponGoodsCount();
					if(goodsCount == 0){
						ShopGoodsListTransInfo shopGoodsListTransInfo = new ShopGoodsListTransInfo(dto.getAppId(),null,null);
						GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), shopGoodsListTransInfo);
					}else if(goodsCount == 1){
						GoodsTransInfo goodsTransInfo=new GoodsTransInfo();
						goodsTransInfo.setHomeShopAppId(dto.getAppId());
						// Assumes the coupon goods list has at least one entry whenever the count
						// is 1.
						goodsTransInfo.setCommodityId(dto.getCouponGoodsList().get(0).getGoodsId());
						GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(getActivity(), goodsTransInfo);
						
					}else{
						ShopGoodsListTransInfo shopGoodsListTransInfo = new ShopGoodsListTransInfo(dto.getAppId(),null,null);
						shopGoodsListTransInfo.setCouponTemplateId(dto.getCouponGoodsList().get(0).getCouponTemplateId());
						GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), shopGoodsListTransInfo);
					}
				}
			}
		}
	}
	
	private void getYouHuiQuan(GoodsCouponCenterResDTO dto){
		// The overlay shown here is hidden by the CouponNewEvent handler on both success and
		// failure.
		showDialog();
		mCouponCenterController.submitGetYouHuiQuan(dto);
	}

	/**
	 * 显示网络错误界面
	 */
	private void showNoNetWorkView() {
		// Called only when a load fails with no data shown. The network check chooses between the
		// no-network view and the no-data view; the list is hidden in both cases.
		if (!NetStatus.hasNet(getActivity())) {
			no_netWork.setVisibility(View.VISIBLE);
			qgp_nonetdata.setVisibility(View.GONE);

		} else {
			no_netWork.setVisibility(View.GONE);
			qgp_nonetdata.setVisibility(View.VISIBLE);
		}
		pullToRefreshView.setVisibility(View.GONE);
	}

	@Override
	public boolean onBackPressed() {
		// Returns false on every back press.
		return false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
	}

	@Override
	public void logout(String userId) {
	}

	@Override
	public void login(String userId, boolean isAnon) {
		// Anonymous logins do not reload. A real login reloads the list so the coupon states
		// reflect the user; the footer goes back to its first page's state, as on a pull-down.
		if (!isAnon) {
			footerView.setStatus(0);
			getInitInfo(shopHomeId);
		}
	}

	@Override
	public void loginCancel() {
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, while getActivity() can still supply the context
		// that was used to register.
		LoginReceiver.unregisterCallBack(getActivity().getApplicationContext(), this);
		super.onDestroy();
	}
}
