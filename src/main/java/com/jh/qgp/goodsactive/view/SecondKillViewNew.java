/*
 * Shows a flash-sale (seconds-kill) section: a header with the current session name and a
 * countdown, and a four-column grid of goods. Each instance builds its own controller and model,
 * and the controller gets CoreApi's shared event controller. The view subscribes to that same
 * event controller only while it is attached to a window. A load starts with getDataByNet, and the
 * result comes back through onEventMainThread, which acts only on events tagged with this view's
 * model. Success fills the header, clock and grid from the model; failure hides the content. When
 * the countdown ends, the clock listener either reloads or re-renders the header from the model.
 */
package com.jh.qgp.goodsactive.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.view.CommonDigitalClockView;
import com.jh.qgp.goodsactive.adapter.SecondKillViewAdapterNew;
import com.jh.qgp.goodsactive.control.SecondsKillViewController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillViewModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 全国跑秒杀view
 */
public class SecondKillViewNew extends LinearLayout {

    private Context mContext;
    private View view;
    private TextView title;
    private TextView secondKillPlayTV;// 秒杀场次名称
    private TextView emptyTV;
    private TextView extraTitleTV;// 商品分类角标
    private CommonDigitalClockView clockView;// 秒杀结束时间
    private SecondKillDigitalClockView secClockView;// 距离秒杀结束时间
    private SecondsKillViewModel model;
    private SecondsKillViewController controller;
    /**
     * End of the current session in the same milliseconds clock as CoreApi's server time. It is
     * read from the model, and both clocks count down to it.
     */
    private long endTime;
    private RecyclerView recyclerView;
    private LinearLayout view_secondkill_ll;
    private ImageView timesArrowsIV;
    private IViewCallBack callBack;
    private String business;
    private String componentName;
    private View topMarginView;
    private View bottomMarginView;
    private int extraTopHeight = 0;
    private int extraBottomHeight = 0;

    /**
     * These layout constructors make model and controller with no homeShopId, so the app id
     * stands for the shop.
     */
    public SecondKillViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initMVC(context, null);
        initView(context);
    }

    public SecondKillViewNew(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initMVC(context, null);
        initView(context);
    }

    /**
     * Constructor for host code. componentName becomes the title, callBack is told to show or hide
     * the whole component, and homeShopId is stored on the model and later passed to the detail
     * screen and the adapter.
     */
    public SecondKillViewNew(Context context, String business,
                             String componentName, IViewCallBack callBack, String homeShopId) {
        super(context);
        mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    /**
     * Same as the constructor above, plus extra heights. A bottom height of 0 is replaced by 3.5dp
     * converted to pixels; any other value is kept as given.
     */
    public SecondKillViewNew(Context context, String business,
                             String componentName, IViewCallBack callBack, String homeShopId, int extraTopHeight, int extraBottomHeight) {
        super(context);
        mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        this.extraTopHeight = extraTopHeight;
        if (extraBottomHeight == 0) {
            this.extraBottomHeight = CommonUtils.dp2px(mContext, 3.5f);
        } else {
            this.extraBottomHeight = extraBottomHeight;
        }
        initMVC(context, homeShopId);
        initView(context);
    }

    /**
     * 初始化数据
     *
     * @param context
     * @param homeShopId
     */
    private void initMVC(Context context, String homeShopId) {
        // The controller and this view share CoreApi's event controller. The model handed to the
        // controller is the object onEventMainThread compares event tags with, so each view reacts
        // only to its own results.
        controller = new SecondsKillViewController(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new SecondsKillViewModel();
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
    }

    /**
     * 初始化组件
     *
     * @param context
     */
    private void initView(final Context context) {
        // With attachToRoot true, inflate returns this layout itself, so view and this are the
        // same object in the lookups below.
        view = LayoutInflater.from(context).inflate(R.layout.qgp_view_home_secondkill_new,
                this, true);// 加载本地布局

        title = (TextView) view.findViewById(R.id.tv_view_recomm_htjy_title);// 标题
        secondKillPlayTV = (TextView) view
                .findViewById(R.id.second_kill_play_tv);
        emptyTV = (TextView) view.findViewById(R.id.empty_tv);
        timesArrowsIV = (ImageView) view
                .findViewById(R.id.secondkill_times_arrows_iv);
        extraTitleTV = (TextView) view.findViewById(R.id.extra_title_tv);
        clockView = (CommonDigitalClockView) view
                .findViewById(R.id.secondkill_time);
        // The seconds display is built in code and nested inside clockView. clockView drives the
        // ticks and the end notification, and the listener below keeps secClockView in step.
        secClockView = new SecondKillDigitalClockView(context);
        clockView.addView(secClockView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clockView.setClockListener(new CommonDigitalClockView.ClockListener() {

            @Override
            public void timeEndNotify() {
                // Zeroes the seconds display first, so it does not keep showing the last tick
                // while new data loads.
                secClockView.setTime(0);
                // 第一场已开始则重新加载数据，否则标记第一场开始并直接取model内数据刷新
                if (model.isFirstPlayStart()) {
                    controller.getInitInfo();
                } else {
                    controller.setIsFirstPlayStart(true);
                    showSecondKillTitleView();
                }

            }

            @Override
            public void remainMinutesNotify(long remainSeconds) {
                // Ignores remainSeconds and recomputes from server time. If endTime is 90 500 ms
                // ahead, this gives 90. A negative result leaves the display at its last value.
                long secTime = (endTime - CoreApi.getInstance().getServerTime()) / 1000;
                if (secTime >= 0) {
                    secClockView.setTime(secTime);
                }
                // Re-syncs clockView's end time with server time on every tick, so local timer
                // drift does not build up.
                clockView.setEndTime(getDistanceTime());
            }
        });
        timesArrowsIV.setOnClickListener(new OnClickListener() {// 跳转详情界面

            @Override
            public void onClick(View v) {

                SecondsKillActiveInterface
                        .startSecondsKillDetailsActivity(mContext,
                                componentName, model.getHomeShopId());
            }
        });
        // The whole title row opens the same detail screen as the arrow, using the same component
        // name and shop id.
        findViewById(R.id.secondkill_times_title_rl).setOnClickListener(
                new OnClickListener() {// 跳转详情界面

                    @Override
                    public void onClick(View v) {

                        SecondsKillActiveInterface
                                .startSecondsKillDetailsActivity(mContext,
                                        componentName, model.getHomeShopId());
                    }
                });
        LinearLayout.LayoutParams lpParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpParams.gravity = Gravity.CENTER;
        // Because view is this layout, these params size the whole section to full width and
        // centre it in its parent.
        view.setLayoutParams(lpParams);
        setTitle();
        initHorizaontal(context, view);

    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // A null or empty name keeps the title text from the layout. The two layout-inflated
        // constructors never set componentName, so they always keep it.
        if (!TextUtils.isEmpty(componentName)) {
            title.setText(componentName);
        }
    }

    /**
     * 设置扩展项标题
     */
    private void setExtraTitle() {
        String extraTitle = model.getExtraTitle();
        // An empty extra title leaves whatever text the badge already shows.
        if (!TextUtils.isEmpty(extraTitle)) {
            extraTitleTV.setText(extraTitle);
        }

    }

    /**
     * 初始化横向列表界面
     *
     * @param view
     */
    private void initHorizaontal(Context context, View view) {
        view_secondkill_ll = (LinearLayout) view
                .findViewById(R.id.view_secondkill_ll);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerview_horizontal_htjy);
        // Four columns; goods fill the grid row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        //设置item增加或者删除时的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 外部调用获取数据
     */
    public void getDataByNet() {
        // The result arrives in onEventMainThread, which is registered only while the view is
        // attached, so this should be called once the view is in a window.
        controller.getInitInfo();
    }

    /**
     * 分发事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For down, move and up events, the parent is allowed to intercept again, which undoes any
        // earlier disallow request from a child such as the grid. The default interception then
        // decides for this layout.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so a detached view
        // receives no load results.
        CoreApi.getInstance().getEventControler().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        CoreApi.getInstance().getEventControler().unregister(this);
        // Stops the countdown so the listener cannot fire, and cannot trigger a reload, after
        // detach.
        clockView.end();
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(SecondsKillEvent event) {
        // Events from other instances carry their own model as the tag and are ignored here, as
        // are events with no tag.
        if (event.getTag() != null && event.getTag().equals(model)) {
            if (event.isSuccess()) {
                showSuccessView();
            } else {
                showFailedView();
            }
        }
    }

    /**
     * 网络请求失败
     */
    private void showFailedView() {
        // Only the inner content is hidden; the host is asked through the callback to hide the
        // whole component.
        view_secondkill_ll.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.setGone();
        }
    }

    /**
     * 网络请求成功
     */
    private void showSuccessView() {
        // 是不是在有效范围内部
        if (model.viewIsVisble()) {
            // The host is told to show the component before the content is filled, mirroring
            // setGone on failure.
            if (callBack != null) {
                callBack.setVisible();
            }
            setExtraTitle();
            view_secondkill_ll.setVisibility(View.VISIBLE);
            String currentPlay = model.getCurSecondKillPlayShow();
            // With no current session name, both the session label and the countdown are hidden
            // rather than showing an empty clock.
            if (TextUtils.isEmpty(currentPlay)) {
                secondKillPlayTV.setVisibility(View.GONE);
                clockView.setVisibility(View.GONE);

            } else {
                showSecondKillTitleView();
            }

            List<SecondsKillActiveResDTO> list = model.getSecondKillInfoList();
            if (DataUtils.isListEmpty(list)) {
                emptyTV.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTV.setVisibility(View.GONE);
                // A new adapter is created on each success, replacing the previous one together
                // with its list.
                SecondKillViewAdapterNew adapter = new SecondKillViewAdapterNew(mContext, list, model.getHomeShopId());
                recyclerView.setAdapter(adapter);
            }

        } else {
            view_secondkill_ll.setVisibility(View.GONE);
            if (callBack != null) {
                callBack.setGone();
            }
        }

    }

    /**
     * 显示秒杀场次信息
     */
    private void showSecondKillTitleView() {
        // Reads the session end from the model, sets the remaining time on the clock, and restarts
        // it. For example, an end 60 000 ms after server time starts a 60-second countdown; an end
        // already passed starts at 0.
        secondKillPlayTV.setVisibility(View.VISIBLE);
        secondKillPlayTV.setText(model.getCurSecondKillPlayShow());
        clockView.setVisibility(View.VISIBLE);
        endTime = model.getEndDisTime();
        clockView.setEndTime(getDistanceTime());
        clockView.reStart();
    }

    private long getDistanceTime() {
        // Clamps at zero: an end 1 000 ms in the past returns 0, never a negative duration.
        long distanceTime = endTime - CoreApi.getInstance().getServerTime();
        if (distanceTime <= 0) {
            distanceTime = 0;
        }
        return distanceTime;
    }

}
