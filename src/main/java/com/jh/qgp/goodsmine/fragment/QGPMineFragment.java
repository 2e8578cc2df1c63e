/*
 * Builds a logged-in user's profile page: a header with name and avatar, a row of service
 * shortcuts, four wallet balances, order-state badges, collection counts, a rotating shipment
 * ticker and a grid of recommended goods. When the page resumes or becomes visible and the user is
 * logged in, updateData asks the controller for four kinds of data. Each onEventMainThread handler
 * then takes one response type, reads the stored result from the model where needed, and redraws
 * its part of the page. Clicks are routed through one onClick method to activities or web pages,
 * and most of them check login first. Views found in getViews are used by setViews and
 * setListeners, so those two need getViews to have run first.
 */
package com.jh.qgp.goodsmine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jh.qgp.goodsmine.activity.QGPMyServiceActivity;
import com.jh.qgp.goodsmine.activity.QGPSettingActivity;
import com.jh.qgp.goodsmine.activity.QGPYiJieDianDiActivity;
import com.jh.qgp.goodsmine.adapter.QGPMineMyServiceAdapter;
import com.jh.qgp.goodsmine.adapter.QGPYiJieRecommendGoodsAdapter;
import com.jh.qgp.goodsmine.control.QGPMineFragmentControl;
import com.jh.qgp.goodsmine.dto.user.CardPackageEventDto;
import com.jh.qgp.goodsmine.dto.user.CardPackageRespDto;
import com.jh.qgp.goodsmine.dto.user.NewPromotionData;
import com.jh.qgp.goodsmine.dto.user.NewPromotionInfo;
import com.jh.qgp.goodsmine.dto.user.NewPromotionResp;
import com.jh.qgp.goodsmine.dto.user.UserLogisticsInfo;
import com.jh.qgp.goodsmine.dto.user.UserLogisticsInfoResp;
import com.jh.qgp.goodsmine.dto.user.UserLogisticsInfoResp_Data;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.menu.MenuConfigLoader;
import com.jh.qgp.goodsmine.model.QGPMineFragmentModel;
import com.jh.qgp.goodsmine.view.LooperLayout;
import com.jh.qgp.goodsmine.view.ObservableScrollView;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.templateinterface.model.SonMenuItem;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.DensityUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.PlacerTemplateInterface.event.GoHomeEvent;
import com.pelmedor.commonlib.R;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every header, wallet, order and collection view, and registers
 * itself as a login callback for its lifetime.
 */
public class QGPMineFragment extends BaseQGPFragment implements View.OnClickListener, LoginCallback {
    private ImageView iv_gqp_mine_fragment_userhead;
    private TextView tv_gqp_mine_fragment_username;
    private TextView tv_qgp_mine_fragment_yijiebiUnit;
    private TextView tv_qgp_mine_fragment_ChangepackageUnit;
    private TextView tv_qgp_mine_fragment_cardquanUnit;
    private LooperLayout ll_qgp_mine_fragment_logistics;
    private RelativeLayout rl_qgp_mine_fragment_allOrder;

    /**
     * Cached basic user info for the header; it is null until the cache supplies a value, and it
     * is set back to null when the cache is cleared.
     */
    private BasicUserInfo user;
    /**
     * Both are first read in setViews; userid is read again on each refresh because the logged-in
     * user can change after the view is set up.
     */
    private String userid, appid;
    private LinearLayout ll_qgp_mine_fragment_yijiebiContent, ll_qgp_mine_fragment_cardquanContent, ll_qgp_mine_fragment_jifenContent;
    private RelativeLayout rl_qgp_mine_fragment_changepackageContent;
    private TextView tv_qgp_mine_fragment_Changepackage, tv_qgp_mine_fragment_jifen, tv_qgp_mine_fragment_cardquan,
            tv_qgp_mine_fragment_yijiebi, tv_qgp_mine_goodsCollectCount, tv_qgp_mine_shopCollectCount, tv_qgp_mine_browseHistoryCount;
    private TextView tv_qgp_mine_goodsCollect, tv_qgp_mine_storesCollect, tv_qgp_mine_browseHistory;
    private LinearLayout ll_qgp_mine_fragment_vipcodes, ll_qgp_mine_fragment_setting;
    private RelativeLayout ll_qgp_mine_fragment_myinfo;
    private List<String> tips;
    private View v_qgp_mine_fragment_title;
    private ObservableScrollView sv_qgp_fragment_mine;
    private RelativeLayout rl_qgp_mine_fragment_title, rl_qgp_mine_fragment_yijietitle, rl_qgp_mine_fragment_waitpaying,
            rl_qgp_mine_fragment_waitdelivergoods, rl_qgp_mine_fragment_waitReceivegoods, rl_qgp_mine_fragment_changerefund, rl_qgp_mine_fragment_myservice;
    /**
     * The controller and model are created by getIBaseController and getIBaseModel. They stay null
     * until then, and updateData and the event handlers depend on them.
     */
    private QGPMineFragmentControl mControl;
    private QGPYiJieRecommendGoodsAdapter qgpyijieGoodsItemAdapter;
    private GridView gv_qgp_mine_fragment_yijieGoodsImg;
    /**
     * Recommended-goods result from the last successful promotion response; it stays null until
     * the first one arrives, and the click handlers pass an empty list in that case.
     */
    private NewPromotionInfo infoLists;
    /**
     * Observer on the user-info cache, created in initUserInfo and detached in onDestroy.
     */
    private CacheObjectObserver basicUserinfoObserver;
    private TextView tv_qgp_mine_fragment_waitpaying, tv_qgp_mine_fragment_waitdelivergoods, tv_qgp_mine_fragment_waitReceivegoods, tv_qgp_mine_fragment_changerefund;
    private View view;
    private QGPMineFragmentModel mModel;

    private View v_iv_qgp_goods_mine_hasInfoTag;
    private RecyclerView rv_qgp_mine_fragment_myservice;
    /**
     * Shipment entries currently shown by the ticker; a ticker click position indexes into this
     * list.
     */
    private List<UserLogisticsInfo> logisticsInfoList;

    /**
     * Starts as a fresh object so the wallet clicks can call isIs_success before any card-package
     * response has arrived. Each response replaces it, failed ones included.
     */
    private CardPackageEventDto cardDto = new CardPackageEventDto();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册登录回调
        LoginReceiver.registerCallBack(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        LoginReceiver.unregisterCallBack(getActivity(), this);
        // Removes the observer attached in initUserInfo, and in onClick when the avatar is tapped,
        // so cache updates stop reaching this fragment.
        UserInfoController.getDefault().detachObserver(basicUserinfoObserver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because getViews looks up every child view from it.
        view = inflater.inflate(R.layout.qgp_fragment_mine_layout, null);
        return view;
    }

    @Override
    public void getViews() {
        tv_qgp_mine_fragment_yijiebiUnit = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_yijiebiUnit);
        tv_qgp_mine_fragment_ChangepackageUnit = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_ChangepackageUnit);
        tv_qgp_mine_fragment_cardquanUnit = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_cardquanUnit);

        v_iv_qgp_goods_mine_hasInfoTag = view.findViewById(R.id.v_iv_qgp_goods_mine_hasInfoTag);
        tv_qgp_mine_goodsCollect = (TextView) view.findViewById(R.id.tv_qgp_mine_goodsCollect);
        tv_qgp_mine_storesCollect = (TextView) view.findViewById(R.id.tv_qgp_mine_storesCollect);
        tv_qgp_mine_browseHistory = (TextView) view.findViewById(R.id.tv_qgp_mine_browseHistory);
        rl_qgp_mine_fragment_yijietitle = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_yijietitle);
        rl_qgp_mine_fragment_allOrder = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_allOrder);
        tv_qgp_mine_fragment_Changepackage = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_Changepackage);
        tv_qgp_mine_fragment_jifen = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_jifen);
        tv_qgp_mine_fragment_cardquan = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_cardquan);
        tv_qgp_mine_fragment_yijiebi = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_yijiebi);
        v_qgp_mine_fragment_title = view.findViewById(R.id.v_qgp_mine_fragment_title);
        sv_qgp_fragment_mine = (ObservableScrollView) view.findViewById(R.id.sv_qgp_fragment_mine);
        rl_qgp_mine_fragment_title = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_title);
        gv_qgp_mine_fragment_yijieGoodsImg = (GridView) view.findViewById(R.id.gv_qgp_mine_fragment_yijieGoodsImg);
        ll_qgp_mine_fragment_yijiebiContent = (LinearLayout) view.findViewById(R.id.ll_qgp_mine_fragment_yijiebiContent);
        ll_qgp_mine_fragment_cardquanContent = (LinearLayout) view.findViewById(R.id.ll_qgp_mine_fragment_cardquanContent);
        ll_qgp_mine_fragment_jifenContent = (LinearLayout) view.findViewById(R.id.ll_qgp_mine_fragment_jifenContent);
        rl_qgp_mine_fragment_changepackageContent = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_changepackageContent);
        ll_qgp_mine_fragment_setting = (LinearLayout) view.findViewById(R.id.ll_qgp_mine_fragment_setting);
        ll_qgp_mine_fragment_myinfo = (RelativeLayout) view.findViewById(R.id.ll_qgp_mine_fragment_myinfo);
        ll_qgp_mine_fragment_vipcodes = (LinearLayout) view.findViewById(R.id.ll_qgp_mine_fragment_vipcodes);
        tv_gqp_mine_fragment_username = (TextView) view.findViewById(R.id.tv_gqp_mine_fragment_username);
        iv_gqp_mine_fragment_userhead = (ImageView) view.findViewById(R.id.iv_gqp_mine_fragment_userhead);
        ll_qgp_mine_fragment_logistics = (LooperLayout) view.findViewById(R.id.ll_qgp_mine_fragment_logistics);
        rl_qgp_mine_fragment_myservice = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_myservice);
        rv_qgp_mine_fragment_myservice = (RecyclerView) view.findViewById(R.id.rv_qgp_mine_fragment_myservice);

        tv_qgp_mine_fragment_waitpaying = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_waitpaying);
        tv_qgp_mine_fragment_waitdelivergoods = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_waitdelivergoods);
        tv_qgp_mine_fragment_waitReceivegoods = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_waitReceivegoods);
        tv_qgp_mine_fragment_changerefund = (TextView) view.findViewById(R.id.tv_qgp_mine_fragment_changerefund);

        rl_qgp_mine_fragment_waitpaying = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_waitpaying);
        rl_qgp_mine_fragment_waitdelivergoods = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_waitdelivergoods);
        rl_qgp_mine_fragment_waitReceivegoods = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_waitReceivegoods);
        rl_qgp_mine_fragment_changerefund = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_changerefund);

        tv_qgp_mine_goodsCollectCount = (TextView) view.findViewById(R.id.tv_qgp_mine_goodsCollectCount);
        tv_qgp_mine_shopCollectCount = (TextView) view.findViewById(R.id.tv_qgp_mine_shopCollectCount);
        tv_qgp_mine_browseHistoryCount = (TextView) view.findViewById(R.id.tv_qgp_mine_browseHistoryCount);
        rl_qgp_mine_fragment_yijietitle = (RelativeLayout) view.findViewById(R.id.rl_qgp_mine_fragment_yijietitle);
    }

    @Override
    public void setViews() {
        // The ids are read here once; updateData reads the user id again before each request.
        userid = ContextDTO.getCurrentUserId();
        appid = AppSystem.getInstance().getAppId();
        // The observer must be attached first, because that call fills user from the cache before
        // the header is drawn.
        initUserInfo();
        displayUserInfosData();  //从保存的信息中视图用户信息。


        // Only the first four configured items are shown, and the grid gets one column per shown
        // item so they fill a single row. For example, six items give four shown in four columns,
        // and three items give three shown in three columns.
        List<SonMenuItem> sonMenuItems = MenuConfigLoader.getAllItems(getContext());
        List<SonMenuItem> shownMenuItems = new ArrayList<>();
        int item_size = 4;
        if (sonMenuItems.size() <=4) {
            item_size = sonMenuItems.size();
        }
        for (int i = 0; i < item_size; i++) {
            shownMenuItems.add(sonMenuItems.get(i));
        }
        rv_qgp_mine_fragment_myservice.setLayoutManager(new GridLayoutManager(getContext(),item_size));
        // Nested scrolling is turned off so the grid moves with the outer scroll view instead of
        // scrolling by itself.
        rv_qgp_mine_fragment_myservice.setNestedScrollingEnabled(false);
        rv_qgp_mine_fragment_myservice.setHasFixedSize(true);
        rv_qgp_mine_fragment_myservice.setAdapter(new QGPMineMyServiceAdapter(getContext(),shownMenuItems));
    }

    /**
     * 1.从网络中心获取物流信息、卡卷包信息，2，从本地或接口获取其他信息
     */
    public void updateData() {
        // When the user is logged out nothing is requested, and the views keep whatever they last
        // showed.
        if (ILoginService.getIntance().isUserLogin()) {   //用户已经登陆
            userid = ContextDTO.getCurrentUserId(); //有些地方需要重新获取。
            // The four requests match the four response types handled below: logistics, card
            // package, order and collection counts, and recommended goods.
            mControl.getUserLogisticsInfo(userid, appid); //获取物流信息
            mControl.getCardPackageInfoByNet(userid, appid); //获取卡券包信息
            mControl.getOrderWithCollectInfo();  //获取订单及收藏数目
            mControl.getGetYJDianDiInfo(appid, "favPage", "AAAAAAAA-AAAA-AAAA-AAAA-AAAAAAAAAAAA", "null", "1", "20", "null");
        }
    }


    @Override
    public void setListeners() {
        ll_qgp_mine_fragment_logistics.setItemClickListener(new LooperLayout.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // pos is the ticker's index into the list it was given, and that list was stored
                // in logisticsInfoList just before being passed to the ticker. The two therefore
                // line up.
                UserLogisticsInfo info = logisticsInfoList.get(pos);

                String id = info.getCommodityOrderId();

                // The order id of the tapped shipment goes into the order-detail page URL,
                // together with the current user and app ids.
                String url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderDetail?orderId=" + id
                        + "&userId=" + ContextDTO.getCurrentUserId() + "&appId=" + AppSystem.getInstance().getAppId() + "&SrcType=40&ProductType=appcjzy";

                GoToWebviewUtil.goToWebview(getContext(), url, "我的订单");
            }
        });

        sv_qgp_fragment_mine.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar fades from transparent to white over the first 150dp of scroll.
                // For example, at density 2 that is 300px, so scrollY 150 gives ratio 0.5 and a
                // half-blended background, and scrollY 300 or more gives ratio 1, which is solid
                // white.
                float scrolly = scrollView.getScrollY();
                float bgheight = DensityUtil.dip2px(getContext(), 150);
                float ratio = scrolly / bgheight;
                // The ratio is clamped to 0..1 because blendARGB and the thresholds in
                // setTitleStyle expect a fraction.
                if (ratio > 1) {
                    ratio = 1;
                } else if (ratio < 0) {
                    ratio = 0;
                }

                // The blend runs from fully transparent black to opaque white.
                rl_qgp_mine_fragment_title.setBackgroundColor(ColorUtils.blendARGB(0x00000000, 0xffffffff, ratio));
                // All three title buttons switch to their dark icon and black text only once the
                // ratio is above 0.5, so they stay readable on the whitening bar.
                setTitleStyle(ll_qgp_mine_fragment_setting, ratio, R.drawable.qgp_mine_fragment_setting, R.drawable.qgp_mine_fragment_setting2);  //设置顶部按钮视图
                setTitleStyle(ll_qgp_mine_fragment_myinfo, ratio, R.drawable.qgp_mine_fragment_info, R.drawable.qgp_mine_fragment_info2);   //设置顶部按钮视图
                setTitleStyle(ll_qgp_mine_fragment_vipcodes, ratio, R.drawable.qgp_mine_fragment_vipcode, R.drawable.qgp_mine_fragment_vipcode2);   //设置顶部按钮视图
            }
        });
        rl_qgp_mine_fragment_myservice.setOnClickListener(this);
        iv_gqp_mine_fragment_userhead.setOnClickListener(this);
        ll_qgp_mine_fragment_vipcodes.setOnClickListener(this);
        ll_qgp_mine_fragment_myinfo.setOnClickListener(this);
        ll_qgp_mine_fragment_setting.setOnClickListener(this);

        rl_qgp_mine_fragment_changepackageContent.setOnClickListener(this);
        ll_qgp_mine_fragment_jifenContent.setOnClickListener(this);
        ll_qgp_mine_fragment_cardquanContent.setOnClickListener(this);
        ll_qgp_mine_fragment_yijiebiContent.setOnClickListener(this);
        rl_qgp_mine_fragment_allOrder.setOnClickListener(this);
        rl_qgp_mine_fragment_yijietitle.setOnClickListener(this);
        rl_qgp_mine_fragment_yijietitle.setOnClickListener(this);
        tv_qgp_mine_goodsCollect.setOnClickListener(this);
        tv_qgp_mine_storesCollect.setOnClickListener(this);
        rl_qgp_mine_fragment_waitpaying.setOnClickListener(this);
        rl_qgp_mine_fragment_waitdelivergoods.setOnClickListener(this);
        rl_qgp_mine_fragment_waitReceivegoods.setOnClickListener(this);
        rl_qgp_mine_fragment_changerefund.setOnClickListener(this);
        tv_qgp_mine_browseHistory.setOnClickListener(this);
    }

    /**
     * Expects the group's first child to be an ImageView and its second to be a TextView; any
     * other layout fails the casts. The divider under the title shows only at ratio exactly 1,
     * which is reached once the scroll passes the full fade height. Each scroll event sets it
     * three times, once per button, with the same result each time.
     */
    private void setTitleStyle(ViewGroup viewGroup, float ratio, int default_iconid, int black_iconid) {
        ImageView iv_icon = (ImageView) viewGroup.getChildAt(0);
        TextView tv_text = (TextView) viewGroup.getChildAt(1);
        if (ratio > 0.5) {
            iv_icon.setImageResource(black_iconid);
            tv_text.setTextColor(0xff000000);
        } else {
            iv_icon.setImageResource(default_iconid);
            tv_text.setTextColor(0xffffffff);
        }
        if (ratio == 1) {
            v_qgp_mine_fragment_title.setBackgroundColor(Color.parseColor("#e2e6ef"));
        } else {
            v_qgp_mine_fragment_title.setBackgroundColor(0x00000000);
        }
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; an id not matched by any branch does nothing.
        int vId = v.getId();

        if(vId == R.id.rl_qgp_mine_fragment_myservice){
            startActivity(new Intent(getActivity(), QGPMyServiceActivity.class));
        }else if(vId == R.id.iv_gqp_mine_fragment_userhead){
            if (ILoginService.getIntance().isUserLogin()) {
                // If the user is logged in and the info is already loaded, a tap on the avatar
                // does nothing. Otherwise the observer is attached again, and user is filled in
                // when the cache reports a change.
                if (user == null) {
                    UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
                    BaseToastV.getInstance(getActivity()).showToastShort("用户信息正在获取中..."); //获取当前的用户信息
                }
            } else {
                // Tapping the avatar while logged out opens login instead.
                LoginActivity.startLogin(getActivity());
            }
        }else if(vId == R.id.ll_qgp_mine_fragment_vipcodes){
            if (ILoginService.getIntance().isUserLogin()) {
                // Uses the userid stored by setViews or the last refresh, not a fresh read.
                String code_url = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/MyMembersCard?userId=" + userid; // 会员码地址
                // The web-view component is looked up at runtime; if no implementation is found,
                // the tap does nothing.
                IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                if (jhWebViewActivity != null) {
                    JHWebViewData jhWebViewData = new JHWebViewData(code_url, "会员码");
                    jhWebViewActivity.startJHWebViewActivity(getContext(), jhWebViewData,false);
                }
            } else {
                LoginActivity.startLogin(getContext());
            }
        }else if(vId == R.id.ll_qgp_mine_fragment_myinfo){
            startActivity(new Intent(getActivity(), MyMessageBoxActivity.class));
        }else if(vId == R.id.ll_qgp_mine_fragment_setting){
            startActivity(new Intent(getActivity(), QGPSettingActivity.class));
        }else if(vId == R.id.rl_qgp_mine_fragment_changepackageContent){
            if (ILoginService.getIntance().isUserLogin()) {  //登录标识判断
                // The last card-package response gates all three wallet pages. If it failed, its
                // message is shown instead of opening the page.
                if (!cardDto.isIs_success()) {
                    Toast.makeText(getContext(), cardDto.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    String url = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/MyYouKaMoney?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1&os=android";
                    // A URL supplied by the model at index 0 replaces the built-in address.
                    // Indexes 0, 2 and 3 are used for the exchange package, coupons and coin
                    // pages, the same positions their balances take in the card list. Index 1,
                    // points, opens through reflection instead.
                    String netUrl = mModel.getNetUrl(0);
                    if (netUrl!=null){
                        url = netUrl;
                    }
                    IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                    if (jhWebViewActivity != null) {
                        jhWebViewActivity.startJHWebViewActivity(getContext(), new JHWebViewData(url, "我的兑换包"),false);
                    } else {
                        System.err.println("start jhwebactivity error");
                    }
                }
            } else {
                LoginActivity.startLogin(getContext());
            }
        }else if(vId == R.id.ll_qgp_mine_fragment_jifenContent){
            if (ILoginService.getIntance().isUserLogin()) {
                try {
                    // Points exchange is loaded by class name and run through its
                    // viewActivity(Context) method on an instance made with the no-argument
                    // constructor. Any lookup, access or construction failure, and any exception
                    // thrown inside viewActivity (which arrives wrapped in
                    // InvocationTargetException), shows an unsupported-feature toast.
                    Class<?> c = Class.forName("com.jh.thirdpart.washcar.JinFenDuiHuanInterfaceImpl");
                    Method method = c.getDeclaredMethod("viewActivity", Context.class);
                    method.invoke(c.newInstance(), getActivity());
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | java.lang.InstantiationException e) {
                    BaseToast.getInstance(getContext(), "不支持此功能!").show();
                }
            } else {
                LoginActivity.startLogin(getContext());
            }
        }else if(vId == R.id.ll_qgp_mine_fragment_cardquanContent){
            if (ILoginService.getIntance().isUserLogin()) {
                if (!cardDto.isIs_success()) {
                    Toast.makeText(getContext(), cardDto.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    String url = AddressConfig.getInstance().getAddress("COUPONAddress") + "CouponList/MyCoupon?SrcType=36&producttype=appcjzy&source=internal&type=tuwen&jhParams=[userId|appId|sessionId]&jhWebView=1";
                    String netUrl = mModel.getNetUrl(2);
                    if (netUrl!=null){
                        url = netUrl;
                    }
                    JHWebViewData jhWebViewData = new JHWebViewData(url, "优惠/卡券");
                    IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                    if (jhWebViewActivity != null) {
                        jhWebViewActivity.startJHWebViewActivity(getContext(), jhWebViewData,false);
                    } else {
                        System.err.println("start jhwebactivity error");
                    }
                }
            } else {
                LoginActivity.startLogin(getContext());
            }
        }else if(vId == R.id.ll_qgp_mine_fragment_yijiebiContent){
            if (ILoginService.getIntance().isUserLogin()) {
                if (!cardDto.isIs_success()) {
                    Toast.makeText(getContext(), cardDto.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    String url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/MyYJBDetails?jhParams=[userId|sessionId|appId]&jhWebView=1&needLogin=1&os=android";
                    String netUrl = mModel.getNetUrl(3);
                    if (netUrl!=null){
                        url = netUrl;
                    }
                    IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                    if (jhWebViewActivity != null) {
                        JHWebViewData jhWebViewData = new JHWebViewData(url, "我的易捷币");
                        jhWebViewActivity.startJHWebViewActivity(getContext(), jhWebViewData,false);
                    } else {
                        System.err.println("start jhwebactivity error");
                    }
                }
            } else {
                LoginActivity.startLogin(getContext());
            }
        }else if(vId == R.id.rl_qgp_mine_fragment_allOrder){
            // checkLogin opens the login screen itself when it returns false, so nothing more is
            // needed on that path.
            if (checkLogin(getContext())) {
                // The order list URL is built from the login service's user id and the current
                // session id.
                String url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/MyOrderList?user=" + ILoginService.getIntance().getLoginUserId() + "&userId=" + ILoginService.getIntance().getLoginUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId() + "&esAppId=" + AppSystem.getInstance().getAppId();
                JHWebViewData jhWebViewData = new JHWebViewData(url, "我的订单");
                IStartJHWebViewActivity jhWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                if (jhWebViewActivity != null) {
                    jhWebViewActivity.startJHWebViewActivity(getContext(), jhWebViewData,false);
                } else {
                    System.err.println("start jhwebactivity error");
                }
            }
        }else if(vId == R.id.rl_qgp_mine_fragment_yijietitle){
            // The title row opens the recommendations activity without a tab index. The three
            // collection buttons below pass index 0, 1 or 2. When nothing has been loaded yet, an
            // empty list is passed so the activity always receives the extra.
            if (infoLists != null) {

                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", (Serializable) infoLists.getData());
                startActivity(mIntent);

            } else if (infoLists == null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", new ArrayList());
                startActivity(mIntent);
            }
        }else if(vId == R.id.tv_qgp_mine_goodsCollect){
            if (infoLists != null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", (Serializable) infoLists.getData());
                mIntent.putExtra("currentTabIndexArg", 0);
                startActivity(mIntent);
            } else if (infoLists == null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", new ArrayList());
                mIntent.putExtra("currentTabIndexArg", 0);
                startActivity(mIntent);

            }
        }else if(vId == R.id.tv_qgp_mine_storesCollect){
            if (infoLists != null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", (Serializable) infoLists.getData());
                mIntent.putExtra("currentTabIndexArg", 1);
                startActivity(mIntent);
            } else if (infoLists == null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", new ArrayList());
                mIntent.putExtra("currentTabIndexArg", 1);
                startActivity(mIntent);

            }
        }else if(vId == R.id.tv_qgp_mine_browseHistory){
            if (infoLists != null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", (Serializable) infoLists.getData());
                mIntent.putExtra("currentTabIndexArg", 2);
                startActivity(mIntent);

            } else if (infoLists == null) {
                Intent mIntent = new Intent(getActivity(), QGPYiJieDianDiActivity.class);
                mIntent.putExtra("infoLists", new ArrayList());
                mIntent.putExtra("currentTabIndexArg", 2);
                startActivity(mIntent);

            }
        }else if(vId == R.id.rl_qgp_mine_fragment_waitpaying){
            // Order-state codes passed to the list page are "0" for awaiting payment, "1" for
            // awaiting shipment, "2" for awaiting receipt and "-1" for refunds. Every call here
            // passes isall false.
            goTOOrderDetails("待付款", false, "0");
        }else if(vId == R.id.rl_qgp_mine_fragment_waitdelivergoods){
            goTOOrderDetails("待发货", false, "1");
        }else if(vId == R.id.rl_qgp_mine_fragment_waitReceivegoods){
            goTOOrderDetails("待收货", false, "2");
        }else if(vId == R.id.rl_qgp_mine_fragment_changerefund){
            goTOOrderDetails("退换款", false, "-1");
        }
    }


    /**
     * Opens the order list, filtered by the given state when isall is false. When isall is true
     * the orderState parameter is left out, so the list is unfiltered.
     */
    private void goTOOrderDetails(String title, boolean isall, String ordertype) {
        String url;
        if (isall) {
            url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId=" + ContextDTO.getCurrentUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId()
                    + "&SrcType=40&ProductType=appcjzy&esAppId=" + AppSystem.getInstance().getAppId();
        } else {
            url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId=" + ContextDTO.getCurrentUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId()
                    + "&SrcType=40&ProductType=appcjzy&orderState=" + ordertype + "&esAppId=" + AppSystem.getInstance().getAppId();
        }
        GoToWebviewUtil.goToWebview(getContext(), url, title);
    }

    /**
     * Returns true when the user is logged in. Otherwise it starts the login screen with the given
     * context and returns false, so callers only need to act on true.
     */
    protected boolean checkLogin(Context context) {
        boolean result;
        if (ILoginService.getIntance().isUserLogin()) {
            result = true;
        } else {
            LoginActivity.startLogin(context);
            result = false;
        }
        return result;
    }


    /**
     * Attaches a cache observer, detached in onDestroy. A CHANGEED state reloads the user, CLEAR
     * drops it, and every update redraws the header. The value returned when attaching can be null
     * until the cache is filled.
     */
    private void initUserInfo() {
        basicUserinfoObserver = new CacheObjectObserver() {

            @Override
            public void update(CacheState cacheState) {
                // CHANGEED reloads the user from the controller and CLEAR drops it. Any other
                // state leaves user as it was, but the header is redrawn after every state.
                if (cacheState == CacheState.CHANGEED) {
                    user = UserInfoController.getDefault().getBasicUserInfo();
                    if (user != null)
                        Log.i("xyt", "settingactivity update 观察者更新了  NAME: " + user.getName());
                    else
                        Log.i("xyt", "settingactivity update 观察者更新了  user == null: ");
                } else if (cacheState == CacheState.CLEAR) {
                    user = null;
                }
                displayUserInfosData();
            }

            @Override
            public void error(String error) {

            }
        };
        user = UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
    }

    /**
     * 更新UI显示用户的信息
     */
    private void displayUserInfosData() {
        // There are three cases. A logged-out user sees the "not logged in" label. A logged-in
        // user whose info has not loaded sees a blank name. Both of these show the default avatar.
        // A loaded user sees their name (blank if empty) and their avatar URL.
        if (ILoginService.getIntance().isUserLogin()) {
            if (user != null) {
                user.getDescription();
                String userNameStr = user.getName();
                if (!TextUtils.isEmpty(userNameStr)) {
                    tv_gqp_mine_fragment_username.setText(userNameStr);
                } else {
                    tv_gqp_mine_fragment_username.setText("");
                }
                user.getGender();
                String headIcon = user.getHeadIcon();

                if (!TextUtils.isEmpty(headIcon)) {
                    // The avatar is loaded at 100 by 100, with the default head image as
                    // placeholder.
                    ImageLoader.load(getActivity(), iv_gqp_mine_fragment_userhead, headIcon, R.drawable.userheaddefault, 100, 100);
                } else {
                    iv_gqp_mine_fragment_userhead.setImageResource(R.drawable.userheaddefault);
                }
            } else {
                setUserinfor("");
            }
        } else {
            setUserinfor("未登录");
        }
    }

    /**
     * Puts the given text in the name field and resets the avatar to the default image.
     */
    private void setUserinfor(String string) {
        tv_gqp_mine_fragment_username.setText(string);
        iv_gqp_mine_fragment_userhead.setImageResource(R.drawable.userheaddefault);
    }


    /**
     * 获取用户物流信息
     *
     * @param logisticsResp
     */
    public void onEventMainThread(UserLogisticsInfoResp logisticsResp) {
        // This touches views directly, so it must be called on the UI thread. The ticker is hidden
        // when the response fails, carries no data, or reports a count of zero.
        if (logisticsResp.isSuccess()) {
            UserLogisticsInfoResp_Data data = logisticsResp.getData();
            if (data == null || data.getCount() == 0) {
                ll_qgp_mine_fragment_logistics.setVisibility(View.GONE);
            } else {
                // The list is replaced only when it will be shown, so ticker clicks always index
                // the list the ticker was given.
                logisticsInfoList = data.getList();
                ll_qgp_mine_fragment_logistics.setVisibility(View.VISIBLE);
                ll_qgp_mine_fragment_logistics.setTipList(logisticsInfoList);
            }
        } else {
            ll_qgp_mine_fragment_logistics.setVisibility(View.GONE);
        }
    }

    /**
     * 获取卡券包信息
     *
     * @param cardDto
     */
    public void onEventMainThread(CardPackageEventDto cardDto) {
        // The dto is stored even on failure, so later wallet clicks show its message instead of
        // opening a page.
        this.cardDto = cardDto;
        List<CardPackageRespDto> cardLists = mModel.getCardPackageLists();
        // The four entries are read by position, so a shorter list shows nothing.
        if (cardDto.isIs_success() && cardLists != null && cardLists.size() >= 4) {

            CardPackageRespDto cardPackage0 = cardLists.get(0);
            // Positions are fixed: 0 is the exchange package, 1 is points, 2 is coupons and 3 is
            // coins. Each capital value is turned into text and shortened by formatDataUnit.
            // Points get no unit label.
            String changePackageStr = "" + cardPackage0.getCapital();
            tv_qgp_mine_fragment_Changepackage.setText(formatDataUnit(changePackageStr));
            tv_qgp_mine_fragment_ChangepackageUnit.setText(cardPackage0.getUnit());

            CardPackageRespDto cardPackage1 = cardLists.get(1);

            String jifenStr = "" + cardPackage1.getCapital();
            tv_qgp_mine_fragment_jifen.setText(formatDataUnit(jifenStr));

            CardPackageRespDto cardPackage2 = cardLists.get(2);
            String carquanStr = "" + cardPackage2.getCapital();
            tv_qgp_mine_fragment_cardquan.setText(formatDataUnit(carquanStr));
            tv_qgp_mine_fragment_cardquanUnit.setText(cardPackage2.getUnit());

            //易捷币
            CardPackageRespDto cardPackage3 = cardLists.get(3);
            String priceStr = "" + cardPackage3.getCapital();
            tv_qgp_mine_fragment_yijiebi.setText(formatDataUnit(priceStr));
            tv_qgp_mine_fragment_yijiebiUnit.setText(cardPackage3.getUnit());
        }
    }

    /**
     * Only a dot after the first character triggers trimming. The first regex removes the whole
     * trailing run of zeros, and the second removes a dot left at the end. For example, "12.500"
     * becomes "12.5", "3.00" becomes "3", and "100" and ".50" are returned unchanged.
     */
    public static String getShowPriceRemoveZero(String price) {
        if (price.indexOf(".") > 0) {
            price = price.replaceAll("0+?$", "");
            price = price.replaceAll("[.]$", "");
        }
        return price;
    }

    private String formatDataUnit(String amount) {
        // Float text of 10^7 and more is in E notation ("1.0E7"); this is its plain form.
        String value = new java.math.BigDecimal(amount).toPlainString();
        amount = value;
        String result = "";
        // The length check counts the dot too. For example, "1234567.0" trims to "1234567", which
        // is 7 characters, so it becomes 123.4567 and is shown as "123.46万". "12345.6" is also 7
        // characters and gives "1.23万". "12.50" gives "12.5".
        if (getShowPriceRemoveZero(amount).length() > 6) {
            // 万 is ten thousand, so the value is divided by 10000 and kept to two decimals before
            // the trailing zeros are trimmed. "1.0E7" becomes "10000000" and is shown as "1000万".
            double tenThousands = Double.valueOf(value) / 10000;
            result = getShowPriceRemoveZero(String.format("%.2f", tenThousands)) + "万";
        } else {
            result = getShowPriceRemoveZero(value);
        }
        return result;
    }

    /**
     * 获取订单及收藏的数目
     * 包括：待付款，待发货，待收货，退换款的数目
     * 商品收藏数，店铺收藏数，浏览足迹数
     *
     * @param infoEvent
     */
    public void onEventMainThread(GetUserInfoEvent infoEvent) {
        // The four order counts go through setformatInfoCount, which hides zero counts and caps
        // the display at 99+. The three collection counts are written as plain numbers, zero
        // included.
        if (infoEvent.isSuccess()) {
            GetUserInfoCountResDTO resDto = mModel.getCountResDTO();
            setformatInfoCount(tv_qgp_mine_fragment_waitpaying, resDto.getOrderTotalState0());  // 待付款订单
            setformatInfoCount(tv_qgp_mine_fragment_waitdelivergoods, resDto.getOrderTotalState1()); // 待发货订单
            setformatInfoCount(tv_qgp_mine_fragment_waitReceivegoods, resDto.getOrderTotalState2()); // 待收货订单
            setformatInfoCount(tv_qgp_mine_fragment_changerefund, resDto.getOrderTotalStateTui());  // 退款订单
            tv_qgp_mine_goodsCollectCount.setText(resDto.getColCommodityCnt() + "");   //商品收藏
            tv_qgp_mine_shopCollectCount.setText(resDto.getColAppCnt() + "");          //店铺收藏
            tv_qgp_mine_browseHistoryCount.setText(resDto.getBrowseCount() + "");   //商品足迹

        }

    }

    /**
     * 易捷新品推荐
     *
     * @param resp
     */
    public void onEventMainThread(NewPromotionResp resp) {
        // The first successful response creates the adapter and the item-click listener. Later
        // ones only pass the new list to the adapter. The listener reads infoLists at click time,
        // so it always indexes the latest data.
        if (resp.isSuccess()) {
            infoLists = resp.getCommodities();
            if (qgpyijieGoodsItemAdapter == null) {
                qgpyijieGoodsItemAdapter = new QGPYiJieRecommendGoodsAdapter(getContext(), infoLists.getData());
                gv_qgp_mine_fragment_yijieGoodsImg.setAdapter(qgpyijieGoodsItemAdapter);
                gv_qgp_mine_fragment_yijieGoodsImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NewPromotionData dto = infoLists.getData().get(position);
                        if (dto != null) {
                            IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().
                                    getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                            // 易捷新品参数转换
                            GoodsTransInfo goodsTransInfo = new GoodsTransInfo(null, dto.getId(), dto.getName(), null, false);
                            show.gotoGoodsDetailActivitySecondKill(getActivity(), goodsTransInfo);
                        }

                    }
                });
            } else {
                qgpyijieGoodsItemAdapter.setLists(infoLists.getData());
            }

        }

    }


    /**
     * Needs a view whose parent is a RelativeLayout, because its layout params are cast to that
     * type. Zero hides the badge. Above 99 it shows "99+" with a 10dp right margin. From 10 to 99
     * the margin is 14dp, and any smaller nonzero value, negatives included, gets 18dp, so wider
     * text sits further left. The view is made visible first, so a badge hidden earlier comes back
     * when its count is nonzero again.
     */
    private void setformatInfoCount(TextView view, int count) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        view.setVisibility(View.VISIBLE);
        if (count == 0) {
            view.setVisibility(View.GONE);
        } else {
            String counts;
            if (count > 99) {
                counts = "99+";
                view.setText(counts);
                params.rightMargin = DensityUtil.dip2px(getContext(), 10);
            } else {
                counts = count + "";
                view.setText(counts);
                if (count >= 10) {
                    params.rightMargin = DensityUtil.dip2px(getContext(), 14);
                } else {
                    params.rightMargin = DensityUtil.dip2px(getContext(), 18);
                }

            }
            view.setLayoutParams(params);
        }
    }

    @Override
    public IBaseModel getIBaseModel() {
        // Each call creates a new model and overwrites the field, so the handlers always read from
        // the most recently created model.
        mModel = new QGPMineFragmentModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        // updateData calls this controller, so it must exist before the first resume or unhide.
        mControl = new QGPMineFragmentControl(getContext());
        return mControl;
    }

    /**
     * A user who is not logged in causes a GoHomeEvent to be posted while the tab shows. Every
     * resume refreshes, the first one too.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The isHidden check keeps a hidden tab from sending the user home. The refresh still
        // runs, and updateData does nothing when the user is logged out.
        if(!ILoginService.getIntance().isUserLogin() && !isHidden()){
            EventControler.getDefault().post(new GoHomeEvent());
        }
        updateData();
    }

    /**
     * Becoming visible again also refreshes, since a hidden fragment does not get onResume; a user
     * who is not logged in is sent home as on resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!ILoginService.getIntance().isUserLogin()) {
                EventControler.getDefault().post(new GoHomeEvent());
            }
            // Same refresh as in onResume; it is reached only when the fragment becomes visible,
            // not when it is hidden.
            updateData();
        }
    }

    /**
     * The login callbacks are empty, so logging in or out does not redraw this page directly. The
     * page catches up on the next resume or unhide, or through the user-info cache observer.
     */
    @Override
    public void login(String userId, boolean justCurrentDomain) {
    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void logout(String userId) {
    }
}
