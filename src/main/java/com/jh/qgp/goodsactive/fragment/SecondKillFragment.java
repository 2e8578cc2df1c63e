/*
 * Shows the goods list for one second-kill round, with a countdown header, pull-down refresh and
 * load-more paging. Loading runs through the controller, which fills the model and posts a
 * SecondsKillEvent or SecondsKillNotifyEvent. The fragment accepts only events whose tag equals
 * its own mModel, and the event flag picks which views to redraw. The model and controller come
 * from getIBaseModel and getIBaseController, and onCreate needs the controller to exist. getViews
 * must run before setListeners, because it looks up every view that setListeners and the event
 * handlers use.
 */
package com.jh.qgp.goodsactive.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.view.CommonDigitalClockView;
import com.jh.qgp.goods.view.CommonDigitalClockView.ClockListener;
import com.jh.qgp.goodsactive.adapter.GoodsSecondsKillAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillActiveFragmentController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.model.SecondsKillActiveFragmentModel;
import com.jh.qgp.goodsactive.view.SecondKillDigitalClockView;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.PullToRefreshViewBtp.OnFooterRefreshListener;
import com.jh.qgp.view.PullToRefreshViewBtp.OnHeaderRefreshListener;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Acts as its own click, header-refresh and footer-refresh listener. The ICommonAction calls only
 * forward to the controller; the results come back later as events.
 */
public class SecondKillFragment extends BaseMenuFragemnt implements
        OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener,
        ICommonAction {

    private ImageView loading_iv;
    private LinearLayout loading_ll;
    private ListView listview;
    private SecondsKillActiveFragmentModel mModel;
    private SecondsKillActiveFragmentController mController;
    private GoodsSecondsKillAdapter adapter;
    private PullToRefreshViewBtp pullToRefreshView;
    /**
     * Root view from onCreateView. Every lookup in getViews goes through it, so getViews only
     * works after the view has been inflated.
     */
    private View currentView = null;
    private View nonetwork, nodata;// 第一次的时候没网的显示
    private Button qgp_nonetwork_clickagain;
    private FooterView footerView;
    private RelativeLayout secondKillMsgRL;
    private TextView secondKillEndTV;
    private LinearLayout secondKillingLL;
    private CommonDigitalClockView clockView;

    private TextView no_data_tv;

    /**
     * Cleared on every onCreateView, so each new view hierarchy sets up its countdown header once,
     * in showFirstSuccessView.
     */
    boolean isHeaderSetUp = false;
    /**
     * Round and home app id from the constructor. onCreate hands them to the controller.
     */
    private String curPlay;
    private SecondKillTimesRealResDTO curSecondKillInfo;
    private String homeAppId;
    private TextView secondKillTitleTV;
    /**
     * Drawn inside clockView. It shows the remaining seconds passed on by the clock listener.
     */
    private SecondKillDigitalClockView secClockView;

    /**
     * Leaves the round fields null, so onCreate reads them back from the arguments.
     */
    public SecondKillFragment() {
    };

    public SecondKillFragment(String play,
            SecondKillTimesRealResDTO secondKillInfo, String homeAppid) {
        this.curPlay = play;
        this.curSecondKillInfo = secondKillInfo;
        this.homeAppId = homeAppid;
        // Kept in the arguments too, so that a page made anew after a restore asks for its round.
        Bundle args = new Bundle();
        args.putString("play", play);
        args.putString("homeAppId", homeAppid);
        setArguments(args);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController is only assigned in getIBaseController, so that must already have run when
        // onCreate reaches this line. A page restored through the no-argument constructor takes
        // its round and home app id from its arguments; without the info it loads the round anew.
        if (curPlay == null && getArguments() != null) {
            curPlay = getArguments().getString("play");
            homeAppId = getArguments().getString("homeAppId");
        }
        mController.setBaseInof(curPlay, curSecondKillInfo, homeAppId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view itself.
        currentView = inflater.inflate(R.layout.qgp_fragment_goods_secondkill,
                null);
        isHeaderSetUp = false;
        return currentView;
    }

    public void getViews() {
        loading_iv = (ImageView) currentView.findViewById(R.id.loadingImageView);
        loading_ll = (LinearLayout) currentView.findViewById(R.id.InLoading_ll);
        listview = (ListView) currentView.findViewById(R.id.goods_secondkill);
        // The footer is added before any setAdapter call, as older ListView versions require. From
        // then on, getCount includes this footer row.
        footerView = new FooterView(getActivity());
        listview.addFooterView(footerView);
        nonetwork = currentView.findViewById(R.id.qgp_nonetwork_second);
        nodata = currentView.findViewById(R.id.qgp_nonetdata_second);
        no_data_tv = (TextView) nodata.findViewById(R.id.no_data_tv);
        pullToRefreshView = (PullToRefreshViewBtp) currentView
                .findViewById(R.id.pulltoRefresh_homelist);
        qgp_nonetwork_clickagain = (Button) nonetwork
                .findViewById(R.id.qgp_nonetwork_clickagain);

        // 秒杀活动时间
        secondKillMsgRL = (RelativeLayout) currentView
                .findViewById(R.id.second_kill_msg);
        secondKillEndTV = (TextView) currentView.findViewById(R.id.second_kill_end);
        secondKillTitleTV = (TextView) currentView.findViewById(R.id.second_kill_title);
        secondKillingLL = (LinearLayout) currentView.findViewById(R.id.second_kill_ing_ll);
        clockView = (CommonDigitalClockView) currentView
                .findViewById(R.id.secondkill_time);
        secClockView = new SecondKillDigitalClockView(getActivity(), true);
        // secClockView fills clockView at its natural size and takes the time values from the
        // listener below.
        clockView.addView(secClockView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clockView.setClockListener(new ClockListener() {

            @Override
            public void timeEndNotify() {
                // When a countdown ends, the state is read again from the model, so the header can
                // switch from "to start" to "to end", or to the title.
                showDigitalClockView();
            }

            @Override
            public void remainMinutesNotify(long remainSeconds) {
                // Passes each remaining-seconds tick to the inner view so it redraws.
                secClockView.setTime(remainSeconds);
            }
        });

        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Only ids within the adapter's list open a detail page. A tap on a row outside
                // the list, such as the footer, does nothing.
                if (!DataUtils.isListEmpty(adapter.getList())
                        && id < adapter.getList().size() && id >= 0) {
                    SecondsKillActiveResDTO dto = adapter
                            .getList().get((int) id);
                    if (dto != null) {
                        // Looks up the goods component's show implementation by component and
                        // interface name, then opens the detail page from this fragment.
                        // onActivityResult handles the SECONDKILL_REQCODE result.
                        IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl
                                .getInstance().getImpl(
                                        GoodsContants.QGPGOODSCOMPONENTNAME,
                                        "IGoodsShowInterface", null);
                        GoodsTransInfo goodsTransInfo = new GoodsTransInfo(dto.getId(), dto.getComdtyId(), dto.getComdtyName(), dto.getAppId(), false);
                        // Adds the model's home shop id so the detail page gets it too.
                        goodsTransInfo.setHomeShopAppId(mModel.getHomeShopId());
                        show.gotoGoodsDetailActivitySecondKillFragment(SecondKillFragment.this, goodsTransInfo);
                    }
                }
            }
        });
    }

    @Override
    public void setViews() {
    }

    /**
     * Uses the views found in getViews, so it must run after it. At the end it either starts a
     * load or redraws from data the model already holds.
     */
    public void setListeners() {
        qgp_nonetwork_clickagain.setOnClickListener(this);
        no_data_tv.setOnClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        listview.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                // The load check runs only once scrolling stops.
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // 当不滚动时
                    int totalItemCount = listview.getCount();
                    int lastVisiblePostion = listview
                            .getLastVisiblePosition();
                    // getCount includes the footer. With 20 goods plus the footer, getCount is 21,
                    // so a last visible position of 18 or more starts a load, but only while the
                    // model reports more pages. The footer gets status 0 when a load starts and
                    // status 1 otherwise.
                    if (lastVisiblePostion >= totalItemCount - 3
                            && mModel.isHasLoadDown()) {
                        pullToRefreshView.loadAddMore();
                        footerView.setStatus(0);
                    } else {
                        footerView.setStatus(1);
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
        // The adapter outlives a rebuilt view, so it is attached again to the new ListView.
        if (adapter != null) {
            listview.setAdapter(adapter);
        }

        // With no round timing in the model yet, a full load runs behind the spinner. Otherwise
        // the header and list are drawn straight from the model without a request.
        if (mModel.getSecondKillTimesInfo() == null) {
            getInitInfo();
        } else {
            showFirstSuccessView();
        }
    }

    @Override
    public IBaseModel getIBaseModel() {
        // Each call creates a fresh model. Events are matched against this field, so replacing it
        // changes which events this fragment accepts.
        mModel = new SecondsKillActiveFragmentModel();
        return mModel;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        // onCreate calls setBaseInof on this field, so this method must run before onCreate
        // reaches that line.
        mController = new SecondsKillActiveFragmentController(getActivity());
        return mController;
    }

    @Override
    public void onClick(View v) {
        // Both retry targets restart the full initial load with the spinner shown.
        if (v == qgp_nonetwork_clickagain || v == no_data_tv) {
            getInitInfo();
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        // Clears the list's focus inside the pull view before asking the controller for the next
        // page.
        pullToRefreshView.clearChildFocus(listview);
        getInfoDown(null);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        pullToRefreshView.clearChildFocus(listview);
        // Resets the footer to status 0, the same value set when a load-more starts.
        footerView.setStatus(0);
        getInfoUp(null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void getInitInfo() {
        showFragmentDialog();
        mController.getInitInfo();
    }

    @Override
    public void getInfoUp(Object object) {
        // The argument is ignored; the controller always gets null.
        mController.getInfoUp(null);
    }

    @Override
    public void getInfoDown(Object object) {
        mController.getInfoDown(null);
    }

    public void onEventMainThread(
            SecondsKillNotifyEvent<SecondsKillActiveResDTO> event) {
        // Events meant for another fragment's model are dropped.
        if (event.getTag() == null || !event.getTag().equals(mModel)) {
            return;
        }

        SecondsKillActiveResDTO dto = event
                .getCurrentNotify();
        String id = dto.getId();
        // The item goes to the adapter together with the current first and last visible positions.
        // Items with an empty id are not passed on.
        int visiblePosition = listview.getFirstVisiblePosition();
        int lastvisiblePosition = listview.getLastVisiblePosition();
        if (!TextUtils.isEmpty(id)) {
            adapter.ChageData(dto, visiblePosition, lastvisiblePosition);
        }
    }

    public void onEventMainThread(SecondsKillEvent event) {
        if (event.getTag() == null || !event.getTag().equals(mModel)) {
            return;
        }

        // Flags 0 and 200 redraw the header and list; 0 also ends a footer refresh. 103 hides the
        // no-network view and shows the pull view before redrawing. 105 and 106 end the header or
        // footer refresh and redraw only the list. 400 hides the spinner and shows a toast. Any
        // other flag changes nothing.
        switch (event.getEventFlag()) {
        case 0:
            pullToRefreshView.onFooterRefreshComplete();
            showFirstSuccessView();
            dissFragmentDialog();
            break;

        case 103:
            nonetwork.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.VISIBLE);
            showFirstSuccessView();
            dissFragmentDialog();
            break;
        case 105:
            pullToRefreshView.onHeaderRefreshComplete();
            showSecondKillList(mModel.getKillDTOs());
            break;
        case 106:
            pullToRefreshView.onFooterRefreshComplete();
            showSecondKillList(mModel.getKillDTOs());
            break;
        case 200:
            showFirstSuccessView();
            dissFragmentDialog();
            break;
        case 400:
            dissFragmentDialog();
            Toast.makeText(getActivity(), "获取秒杀列表失败", Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }

    /**
     * The adapter is created on the first non-empty list and only updated after that. An empty
     * list hides the pull view and shows the no-data text, and tapping that text retries through
     * onClick; a non-empty one hides the text again.
     */
    private void showSecondKillList(List<SecondsKillActiveResDTO> list) {
        if (!DataUtils.isListEmpty(list)) {
            pullToRefreshView.setVisibility(View.VISIBLE);
            ShowNoDataView(false, null);
            if (adapter == null) {
                adapter = new GoodsSecondsKillAdapter(getActivity(), list);
                listview.setAdapter(adapter);
            } else {
                adapter.setListData(list);
                adapter.notifyDataSetChanged();
            }
            // Load-more is switched off in the pull view once the model reports no further pages.
            pullToRefreshView.setNoAddMore(mModel.isHasLoadDown() ? false
                    : true);
        } else {
            pullToRefreshView.setVisibility(View.GONE);
            ShowNoDataView(true, getResources().getString(R.string.seconds_no_data_show));
        }
    }

    /**
     * The header is decided once per view. With no round or a single round, the timing strip is
     * hidden; otherwise the countdown is started. The list is redrawn on every call.
     */
    private void showFirstSuccessView() {
        if (!isHeaderSetUp) {
            if (mModel.isNoPlay() || mModel.isSinglePlay()) {
                secondKillMsgRL.setVisibility(View.GONE);
            } else {
                secondKillMsgRL.setVisibility(View.VISIBLE);
                showDigitalClockView();
            }
            isHeaderSetUp = true;
        }
        showSecondKillList(mModel.getKillDTOs());

    }

    /**
     * The null checks on nodata let this run before getViews has found the view, in which case it
     * does nothing.
     */
    protected void ShowNoDataView(boolean isShow, String text) {
        if (isShow) {
            if (nodata != null) {
                nodata.setVisibility(View.VISIBLE);
                no_data_tv.setText(text);
            }
        } else {
            if (nodata != null) {
                nodata.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the countdown again from the model each time the page resumes, so the clock
        // restarts against the stored times.
        showDigitalClockView();
    }

    /**
     * In Play_No_State, the clock counts down to the current round's start. In Play_start_State,
     * it counts to the next round's start time, shown as the end of this round. In
     * Play_HasStart_State, the title replaces the clock. Any other state leaves the views as they
     * are.
     */
    private void showDigitalClockView() {
        int skState = mModel.getCurSecondKillState();
        if (skState == SecondsKillActiveFragmentModel.Play_No_State) {
            secondKillTitleTV.setVisibility(View.GONE);
            secondKillingLL.setVisibility(View.VISIBLE);
            secondKillEndTV.setText("距本场开始");
            clockView.setEndTime(mModel.getCurPlayStartTime());
            clockView.reStart();
        } else if (skState == SecondsKillActiveFragmentModel.Play_start_State){
            secondKillTitleTV.setVisibility(View.GONE);
            secondKillingLL.setVisibility(View.VISIBLE);
            secondKillEndTV.setText("距本场结束");
            clockView.setEndTime(mModel.getNextStartTime());
            clockView.reStart();
        } else if (skState == SecondsKillActiveFragmentModel.Play_HasStart_State){
            secondKillTitleTV.setVisibility(View.VISIBLE);
            secondKillingLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the second-kill request code and only when a list already exists. The
        // controller updates the model from the detail page, and then the list is redrawn.
        if (requestCode == GoodsShowInterfaceImpl.SECONDKILL_REQCODE
                && !DataUtils.isListEmpty(mModel.getKillDTOs())) {
            mController.UpdateUIFormGoodsDetail();
            showSecondKillList(mModel.getKillDTOs());
        }
    }

    private void showFragmentDialog() {
        // Skipped when the fragment has no activity. loading_iv's background must be an
        // AnimationDrawable, or the cast fails.
        if (getActivity() != null) {
            AnimationDrawable animation = (AnimationDrawable) loading_iv
                    .getBackground();
            loading_ll.setVisibility(View.VISIBLE);
            animation.start();
        }
    }

    private void dissFragmentDialog() {
        // Stops the animation before hiding its container, under the same activity check as
        // showFragmentDialog.
        if (getActivity() != null) {
            AnimationDrawable animation = (AnimationDrawable) loading_iv
                    .getBackground();
            animation.stop();
            loading_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // String.valueOf writes "null" when no round was ever set.
        Log.e("SecondKillFragment", String.valueOf(curPlay));
    }
}
