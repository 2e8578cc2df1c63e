/*
 * Shows a shop's coupon center as a pull-to-refresh list with a footer that auto-loads further
 * pages, using a controller for requests and a model for the loaded state. Results come back as
 * events on the main thread: GoodsCouponCenterEvent rebuilds the list or the empty and no-network
 * views, and CouponNewEvent reports a claim. A tapped row opens a detail dialog whose button, like
 * the button inside each row, goes through clickCoupon. That method claims an unclaimed coupon or
 * opens its goods, and sends users who are not logged in to login. A login callback, registered in
 * onCreate and removed in onDestroy, reloads the list after a real login.
 */
package com.jh.qgp.goodsactive.coupon.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.jh.qgp.goodsactive.coupon.adapter.GoodsCouponCenterYJAdapter;
import com.jh.qgp.goodsactive.coupon.controller.GoodsCouponCenterController;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.goodsactive.coupon.event.CouponNewEvent;
import com.jh.qgp.goodsactive.coupon.event.GoodsCouponCenterEvent;
import com.jh.qgp.goodsactive.coupon.model.GoodsCouponCenterModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.QGPToast;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.DensityUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodsCouponCenterYJFragment extends BaseMenuFragemnt implements
        PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener,
        OnClickListener, ICommonAction, LoginCallback {

    private Button backImageButton;
    private TextView titleTV;
    private View currentView;
    private PullToRefreshViewBtp pullToRefreshView;
    private ListView listView;
    /**
     * Kept from getIBaseController and used for every request; the fragment never creates another.
     */
    private GoodsCouponCenterController mCouponCenterController;
    /**
     * Kept from getIBaseModel; it holds the loaded list and the has-more flag, and it is the tag
     * that events must carry to be handled here.
     */
    private GoodsCouponCenterModel mCouponCenterModel;
    private GoodsCouponCenterYJAdapter adapter;
    /** 弹出框 */
    private Dialog dialog;
    /**
     * dialog and btnGet belong to the detail dialog most recently opened, so the CouponNewEvent
     * handler can relabel its button after a claim succeeds.
     */
    private Button myCoupon_BT;
    private Button btnGet;
    private String shopHomeId;
    private boolean isShowTitle;
    private View no_netWork;
    private FooterView footerView;
    private View qgp_nonetdata;
    private Button qgp_nonetwork_clickagain;
    /** 底部下滑时的 TextView */
    private TextView footer_view_tv;
    private String titleMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The no_title_flag argument decides whether setViews shows the back button; it
            // defaults to false, which hides it.
            isShowTitle = bundle.getBoolean("no_title_flag", false);
            shopHomeId = bundle.getString("qgpshophomeid");
            
            JHMenuItem jhItem = (JHMenuItem) bundle.getSerializable(JHMenuItem.class.getSimpleName());
            if (jhItem != null) {
                titleMenu = jhItem.getName();
            }
            // A goods_coupon_name argument, when not empty, overrides the menu item name as the
            // title; with neither, setViews falls back to a fixed title.
            String title = bundle.getString("goods_coupon_name");
            if (!TextUtils.isEmpty(title)) 
                titleMenu = title;
            
        }
        // The application context is used here and again in onDestroy, so the same context
        // registers and unregisters this callback.
        LoginReceiver.registerCallBack(getActivity().getApplicationContext(), this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.qgp_fragment_goodscouponcenter_yj, null);
        return currentView;
      }
      
      @Override
      public void getViews() {
          backImageButton = (Button) currentView.findViewById(R.id.include_nav_save_button_return);
          titleTV = (TextView) currentView.findViewById(R.id.include_nav_textview_title);
          myCoupon_BT = (Button) currentView.findViewById(R.id.qgp_my_coupon);
          pullToRefreshView = (PullToRefreshViewBtp) currentView.findViewById(R.id.enterpriserefreshview);
          // Automatic paging by the refresh view is off at first; showLiveListView turns it on
          // once the model reports more pages.
          pullToRefreshView.setNoAddMore(true);
          pullToRefreshView.setOnHeaderRefreshListener(this);
          pullToRefreshView.setOnFooterRefreshListener(this);
          listView = (ListView) currentView.findViewById(R.id.coupon_list_lv);
          // 下拉到最底部时显示更多:正在加载更多...
          footerView = new FooterView(getActivity());
          LinearLayout footer_view_ll = (LinearLayout) footerView.findViewById(R.id.foot_view_layout);
          footer_view_tv = (TextView) footerView.findViewById(R.id.footview_text);
          footer_view_tv.setTextColor(getActivity().getResources().getColor(R.color.goods_999999));
          footer_view_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.2f);
          footer_view_tv.setBackgroundColor(getActivity().getResources().getColor(R.color.goods_f1f1f1));
          // The cast needs the footer text's parent to be a LinearLayout, since LayoutParams here
          // is LinearLayout.LayoutParams.
          LinearLayout.LayoutParams lp = (LayoutParams) footer_view_tv.getLayoutParams();
          lp.height = DensityUtil.dip2px(getActivity(), 22.4f);
          lp.width = LayoutParams.MATCH_PARENT;
          footer_view_tv.setLayoutParams(lp);
          // The footer is added here, before setAdapter in showLiveListView; scrolling and load
          // results set its status.
          listView.addFooterView(footerView);

          lp = (LayoutParams) footer_view_ll.getLayoutParams();
          lp.height = DensityUtil.dip2px(getActivity(), 22.4f);
          lp.width = LayoutParams.MATCH_PARENT;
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
          if (!TextUtils.isEmpty(titleMenu)) {
        	  titleTV.setText(titleMenu);
          } else {
        	  titleTV.setText("领券中心");
          }
          if (!isShowTitle) {
              // INVISIBLE rather than GONE keeps the button's space, so the title stays where it
              // is.
              backImageButton.setVisibility(View.INVISIBLE);
          } else {
              backImageButton.setVisibility(View.VISIBLE);
          }
          currentView.findViewById(R.id.qgp_mycoupon_ll).setVisibility(View.GONE);
      }
      
      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
    	  super.onViewCreated(view, savedInstanceState);
    	  // onViewCreated runs on the main thread, where runOnUiThread runs the Runnable at once,
    	  // so the first load starts here with the loading overlay shown.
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
          myCoupon_BT.setOnClickListener(this);
          // 点击领优惠券
          listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the footer's item for the footer row; the instanceof
                // check lets only coupon rows open the dialog.
                Object obj = parent.getItemAtPosition(position);
                if (obj != null && obj instanceof GoodsCouponCenterResDTO) {
                    final GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) obj;
                    showCouponInfo(dto);
                }

            }
        });
          // 设置滑动监听
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The count includes the footer row. With 11 coupons the count is 12, so a
                    // last visible position of 9 or more loads the next page, provided the model
                    // has more.
                    int totalItemCount = listView.getCount();
                    // The auto-load check runs only while the count is at most 20000; above that,
                    // settling the scroll changes nothing.
                    if (totalItemCount <= 20000) {
                        int lastVisiblePostion = listView.getLastVisiblePosition();
                        if (lastVisiblePostion >= totalItemCount - 3 && mCouponCenterModel.isHasMore()) {
                            pullToRefreshView.loadAddMore();
                            footerView.setStatus(0);
                        } else {
                            footerView.setStatus(1);
                            footer_view_tv.setText("没有更多内容");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
      }
      
      /**
       * 显示优惠券详情
       * @param dto
       */
      private void showCouponInfo(final GoodsCouponCenterResDTO dto) {
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        // Not cancelable, so the dialog closes only through the close icon.
        dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        LinearLayout couponInfoLayout = (LinearLayout) inflaterDl.inflate(R.layout.qgp_layout_coupon_info,
                null);

        TextView tvCash = (TextView) couponInfoLayout.findViewById(R.id.tvCash);
        TextView tvCouponName = (TextView) couponInfoLayout.findViewById(R.id.tvCouponName);
        TextView tvDirectionv = (TextView) couponInfoLayout.findViewById(R.id.tvDirectionv);

        TextView tvDescription = (TextView) couponInfoLayout.findViewById(R.id.tvDescription);
        TextView tvCouponDescription = (TextView) couponInfoLayout.findViewById(R.id.tvCouponDescription);
        TextView tvEndTime = (TextView) couponInfoLayout.findViewById(R.id.tvEndTime);

        ImageView ivClose = (ImageView) couponInfoLayout.findViewById(R.id.ivClose);
        btnGet = (Button) couponInfoLayout.findViewById(R.id.btnGet);
        // The button label records the state: 使用 for a claimed coupon, 领取 for one not yet claimed.
        // The click handler reads the label back into the DTO.
        if (dto.isIsDraw()) {
            btnGet.setText("使用");
        } else {
            btnGet.setText("领取");
        }

        tvCash.setText(NumberUtils.setTextYHQSize(NumberUtils.getMoneySymbol()+ NumberUtils.getShowPriceRemoveZero(dto.getCash())));
        tvCouponName.setText(dto.getName());
        tvDirectionv.setText(dto.getDirection());
        tvDescription.setText(dto.getDescription());
        tvCouponDescription.setText(dto.getCouponDescription());
        // Each date is written as a four-digit year, month and day joined by dots, and begin and
        // end are joined by a dash.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        tvEndTime.setText(simpleDateFormat.format(dto.getBeginTime()) + "-"
                + simpleDateFormat.format(dto.getEndTime()));
        ivClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnGet.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Setting isDraw from the label makes clickCoupon claim when the label is 领取 and
                // open the coupon's goods otherwise. After a successful claim the label changes to
                // 使用, so a second tap uses the coupon.
                if (btnGet.getText().toString().equals("领取")) {
                   dto.setIsDraw(false);
                } else {
                    dto.setIsDraw(true);
                }
                // false leaves the loading overlay hidden while the dialog claims; the
                // CouponNewEvent handler hides it anyway.
                clickCoupon(dto, false);
            }
        });

        dialog.show();
        // The content is set after show, once the dialog window has been built, so the custom
        // layout takes the place of the builder's own.
        dialog.getWindow().setContentView(couponInfoLayout);
      
      }
      
      /**
       * 获取领券中心信息
     * @param shopHomeId 
       */
      private void getInitInfo(String shopHomeId) {
          showDialog();
          // The overlay shown here is hidden by the GoodsCouponCenterEvent handler for results
          // that are neither a pull-down refresh nor a next-page load.
          mCouponCenterController.getInitInfo(shopHomeId);
      }
      
      @Override
      public IBaseModel getIBaseModel() {
          // A new model on each call; the field keeps the latest one, which event tags are
          // compared against.
          mCouponCenterModel = new GoodsCouponCenterModel();
          return mCouponCenterModel;
      }
      
      @Override
      public IBaseFragmentController getIBaseController() {
          mCouponCenterController = new GoodsCouponCenterController(getActivity());
          return mCouponCenterController;
      }
      
      private LinearLayout loading_ll;
      private ImageView loading_iv;
      /**
       * loading_iv's background must be an AnimationDrawable for the cast; the getActivity check
       * skips the work once the fragment is detached.
       */
      private void showDialog() {
          if (getActivity() != null) {

              AnimationDrawable ad = (AnimationDrawable) loading_iv.getBackground();
              loading_ll.setVisibility(View.VISIBLE);
              ad.start();

          }
      }

      private void dissDialog() {
          if (getActivity() != null) {
              AnimationDrawable ad = (AnimationDrawable) loading_iv.getBackground();
              ad.stop();
              loading_ll.setVisibility(View.GONE);
          }
      }
      
      @Override
      public void onClick(View v) {
          // Retry from the no-network view repeats the first load with the same shop home id.
          if (v == qgp_nonetwork_clickagain) {
        	  getInitInfo(shopHomeId);
          } else if (backImageButton == v) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (myCoupon_BT == v) {
            if (ILoginService.getIntance().isUserLogin()) {
                // For a logged-in user the coupon address from AddressConfig, with a fixed query,
                // opens in the in-app web view titled 优惠/卡券; other users go to login.
                String url = AddressConfig.getInstance().getAddress("COUPONAddress")
                        + "CouponList/MyCoupon?SrcType=36&producttype=appcjzy&source=internal&type=tuwen&jhParams=[userId|appId|sessionId]&jhWebView=1";
                JHWebReflection.startJHWebview(getActivity(),new JHWebViewData(url, "优惠/卡券"));
            } else {
                LoginActivity.startLogin(getActivity());
            }
        } 
        
      }
      
      @Override
      public void getInitInfo() {
      }

      @Override
      public void getInfoUp(Object object) {
          // A pull-down refresh puts the footer back to status 0, the same status used while the
          // next page loads, before the controller fetches afresh.
          footerView.setStatus(0);
          mCouponCenterController.getInfoUp(null);
      }
      
      @Override
      public void getInfoDown(Object object) {
          mCouponCenterController.getInfoDown(null);
      }
      
      public void onEventMainThread(GoodsCouponCenterEvent event) {
          // The model is the tag, so events for other models are ignored.
          if (mCouponCenterModel.equals(event.getTag())) {
              if (event.isSuccess()) {
                  showLiveListView();
              } else {

                  if (mCouponCenterModel.isHasData()) { // 有数据再次刷新,加载新数据失败时
                      if (NetStatus.hasNet(getActivity())) {
                          // After a failed refresh with data already shown, the footer changes
                          // only when the network is up and the failure message is exactly 没有更多数据.
                          // Other failures leave the current list as it is.
                          if ("没有更多数据".equals(event.getFailedMsg())) {
                              pullToRefreshView.setNoAddMore(!mCouponCenterModel.isHasMore());
                              if (!mCouponCenterModel.isHasMore()) {
                                  footerView.setStatus(1);
                                  footer_view_tv.setText("没有更多内容");
                              }
                          }
                      }
                  } else {// 无数据再次刷新,加载新数据失败时
                      // With nothing loaded, a failure shows either the no-network view or the
                      // no-data view, chosen by the current network state.
                      showNoNetWorkView();
                  }
              }
              // Each request type is closed in its own way: pull-down and next-page requests end
              // the refresh view's animation, and any other mode hides the loading overlay.
              if (event.getAm().equals(ActionModeEnum.UP_LOAD)) {
                  pullToRefreshView.onHeaderRefreshComplete();
              } else if (event.getAm().equals(ActionModeEnum.DOWN_LOAD)) {
                  pullToRefreshView.onFooterRefreshComplete();
              } else {
                  dissDialog();
              }
          }
      }
      
      public void onEventMainThread(CouponNewEvent event) {
        // Only claims of this fragment's model hide the overlay and may show a toast here.
        if (!mCouponCenterModel.equals(event.getTag())) {
            return;
        }
        dissDialog();
        if (event.isSuccess()) {
            // The row is updated in place, and the open dialog's button is relabeled so that its
            // next tap takes the use path.
            updateCoupon(event.getCoupon());
            if (dialog != null && dialog.isShowing()) {
                btnGet.setText("使用");
            }
        } else {
            // On failure the list and dialog stay as they were and only the failure message is
            // shown.
            QGPToast.getInstance(getActivity()).showToastShort(event.getFailedMsg());
        }
      }
      
      
      /**
       * 领取或使用后，更新优惠券的状态
       */
      private void updateCoupon(GoodsCouponCenterResDTO goodsCouponCenterResDTO) {
         // Example: with rows at positions 5 to 12 visible and 10 coupons in the adapter, i runs
         // from 0 to 4, which covers positions 5 to 9, and the footer at position 10 is not
         // checked.
         int first = listView.getFirstVisiblePosition();
         int last = listView.getLastVisiblePosition();
         
         // Child index 0 is the first visible position, so only rows on screen are checked. The
         // loop stops at the first row whose id matches. Off-screen rows pick up the new state
         // when they are rebound.
         // The footer after the rows has no holder and is not checked.
         for (int i = 0; i <= last - first && first + i < adapter.getCount(); i++) {
             View  childview = listView.getChildAt(i);
             GoodsCouponCenterYJAdapter.ViewHolder viewhodler = (GoodsCouponCenterYJAdapter.ViewHolder) childview.getTag();
             // Each row holder's getQuan view carries that row's DTO as its tag, so the id is
             // compared against that DTO.
             GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) viewhodler.getQuan.getTag();
             if (goodsCouponCenterResDTO.getId().equals(dto.getId())) {
                 adapter.showHasDrawView(viewhodler, dto);
                 break;
             }
         }
       }
      
      private void showLiveListView() {
          List<GoodsCouponCenterResDTO> list = mCouponCenterModel.getLiveListInfo();

          // An empty or missing list hides the refresh view and shows only the no-data view.
          if (DataUtils.isListEmpty(list)) {
              pullToRefreshView.setVisibility(View.GONE);
              no_netWork.setVisibility(View.GONE);
              qgp_nonetdata.setVisibility(View.VISIBLE);
          } else {

              // Automatic paging is switched on only while the model reports more pages.
              pullToRefreshView.setNoAddMore(!mCouponCenterModel.isHasMore());
              pullToRefreshView.setVisibility(View.VISIBLE);
              no_netWork.setVisibility(View.GONE);
              qgp_nonetdata.setVisibility(View.GONE);

              // The adapter is created once and set on the list after the footer was added; later
              // loads hand it the model's newer list instead.
              if (adapter == null) {
                  adapter = new GoodsCouponCenterYJAdapter(getActivity(), list);
                  adapter.setOnClckListener(new OnClickListener() {

                      @Override
                      public void onClick(View v) {

                          GoodsCouponCenterResDTO dto = (GoodsCouponCenterResDTO) v.getTag();
                          // Buttons inside rows carry their DTO as the view tag and show the
                          // loading overlay while claiming.
                          clickCoupon(dto, true);
                      }
                  });

                  listView.setAdapter(adapter);
              } else {
                  adapter.notifyDataChanged(list);
              }
          }
      }
      
      private void clickCoupon(GoodsCouponCenterResDTO dto, boolean isShowDia) {
          // Login is checked first, so a user who is not logged in goes to login even when dto is
          // null.
          if (!ILoginService.getIntance().isUserLogin()) {
              LoginActivity.startLogin(getActivity());
          } else if (dto != null) {

              if (!dto.isIsDraw()) {// 未领取时,领取
                  getYouHuiQuan(dto, isShowDia);
              } else {
                  int goodsCount = dto.getCouponGoodsCount();
                  // The number of goods decides the target: 0 opens the shop's goods list, 1 opens
                  // that single product's detail, and any other count opens the shop list filtered
                  // by the first entry's coupon template id.
                  if (goodsCount == 0) {
                      ShopGoodsListTransInfo shopGoodsListTransInfo = new ShopGoodsListTransInfo(dto.getAppId(), null, null);
                      GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), shopGoodsListTransInfo);
                  } else if (goodsCount == 1) {
                      GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
                      goodsTransInfo.setHomeShopAppId(dto.getAppId());
                      goodsTransInfo.setCommodityId(dto.getCouponGoodsList().get(0).getGoodsId());
                      GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(getActivity(), goodsTransInfo);
                  } else {
                      ShopGoodsListTransInfo shopGoodsListTransInfo = new ShopGoodsListTransInfo(dto.getAppId(), null, null);
                      shopGoodsListTransInfo.setCouponTemplateId(dto.getCouponGoodsList().get(0).getCouponTemplateId());
                      GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), shopGoodsListTransInfo);
                  }
              }
          }
      }
      
      /**
       * 领取优惠券
       */
      private void getYouHuiQuan(GoodsCouponCenterResDTO dto, boolean isShowDia) {

          if (isShowDia) {
              showDialog();
          }
          // The result comes back as a CouponNewEvent tagged with the model, and that handler
          // hides the overlay.
          mCouponCenterController.submitGetYouHuiQuan(dto);
      }
      
      /**
       * 没有连网视图设置
       */
      private void showNoNetWorkView() {
          // The network state is read when this runs, so the same failure can show either view.
          if (!NetStatus.hasNet(getActivity())) {
              no_netWork.setVisibility(View.VISIBLE);
              qgp_nonetdata.setVisibility(View.GONE);
          } else {
              no_netWork.setVisibility(View.GONE);
              qgp_nonetdata.setVisibility(View.VISIBLE);
          }
          // The list is hidden in both cases, leaving only the chosen status view on screen.
          pullToRefreshView.setVisibility(View.GONE);
      }
      
      @Override
      public boolean onBackPressed() {
          return false;
      }
      
      @Override
      public void onHiddenChanged(boolean hidden) {
      }
      
      @Override
      public void onFooterRefresh(PullToRefreshViewBtp view) {
          // Both scroll-triggered loads (loadAddMore) and the refresh view's footer gesture arrive
          // here as next-page requests.
          getInfoDown(null);
      }

      @Override
      public void onHeaderRefresh(PullToRefreshViewBtp view) {
          getInfoUp(null);
      }

    @Override
    public void logout(String userId) {
            
    }

    @Override
    public void login(String userId, boolean isAnon) {
        // Anonymous logins are ignored. A real login reloads the list so that the claimed states
        // match the new user; the footer goes back to its first page's state, as on a pull-down.
        if (!isAnon) {
            // The footer is reset before the reload, because a footer that said there was no more
            // content would otherwise stay for the new user's list.
            footerView.setStatus(0);
            getInitInfo(shopHomeId);
        }
    }

    @Override
    public void loginCancel() {
        
    }
    
    @Override
    public void onDestroy() {
        LoginReceiver.unregisterCallBack(getActivity().getApplicationContext(), this);
        super.onDestroy();
    }
}
