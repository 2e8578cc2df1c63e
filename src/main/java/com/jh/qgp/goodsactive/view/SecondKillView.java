/*
 * Builds a seckill block with a title, the current session label, a countdown and a horizontal
 * list of items. Each instance creates its own controller and model, and the model doubles as the
 * tag that picks this view's SecondsKillEvent out of the shared event controller. The view is
 * registered for events only while attached to a window. A successful event fills the label,
 * countdown and list, while a failed one hides the content and tells the host through
 * IViewCallBack. The countdown recomputes the remaining time from the model's end moment and
 * server time on every tick, and either reloads or restarts when it reaches zero.
 */
package com.jh.qgp.goodsactive.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jh.qgp.goodsactive.adapter.SecondKillViewAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillViewController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillViewModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SecondKillView extends LinearLayout {
	private View view;
	private LinearLayout view_secondkill_ll;
	private RecyclerView recyclerView;
	private Context mContext;
	private TextView title,secondKillPlayTV,emptyTV;
	private IViewCallBack callBack;

	private SecondsKillViewController controller;
	private SecondsKillViewModel model;
	private SecondKillViewAdapter adapter;
	private String componentName;
	private CommonDigitalClockView clockView;
	private SecondKillDigitalClockView secClockView;
	private ImageView timesArrowsIV;
	private View topMarginView;
	private View bottomMarginView;
	/**
	 * Pixel heights of the optional spacers above and below; zero hides the spacer.
	 */
	private int extraTopHeight = 0;
	private int extraBottomHeight = 0;
	/**
	 * Used as a moment on the server clock in milliseconds; subtracting getServerTime gives the
	 * remaining time.
	 */
	private long endTime; // 距离结束时间差
	private String business;

	public SecondKillView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initMVC(context, null);
		initView(context);
	}

	public SecondKillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initMVC(context, null);
		initView(context);
	}

	public SecondKillView(Context context, String business, String componentName, IViewCallBack callBack,
						  String shopId, int extraTopHeight, int extraBottomHeight) {
		super(context);
		mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;
		this.extraTopHeight = extraTopHeight;
		// In this constructor a zero bottom height becomes a 3.5dp default, so the bottom spacer
		// is always shown; the other constructors leave it at zero and hidden.
		if (extraBottomHeight == 0) {
			this.extraBottomHeight = CommonUtils.dp2px(mContext, 3.5f);
		} else {
			this.extraBottomHeight = extraBottomHeight;
		}
		// initMVC runs first so the model and controller exist before any listener set up in
		// initView can use them.
		initMVC(context, shopId);
		initView(context);
	}

	public SecondKillView(Context context, String business, String componentName, IViewCallBack callBack, String shopId) {
		super(context);
		mContext = context;
		this.business = business;
		this.componentName = componentName;
		this.callBack = callBack;

		initMVC(context, shopId);
		initView(context);
	}

	/**
	 * shopId is null when the view is built from XML, since those constructors pass null here.
	 */
	private void initMVC(Context context, String shopId) {
		controller = new SecondsKillViewController(context);
		controller.setEventHandler(CoreApi.getInstance().getEventControler());
		model = new SecondsKillViewModel();
		model.setHomeShopId(shopId);
		controller.setmIBaseModel(model);
	}

	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.qgp_view_home_secondkill, this, true);
		title = (TextView) view.findViewById(R.id.tv_view_recomm_htjy_title);
		secondKillPlayTV = (TextView) view.findViewById(R.id.second_kill_play_tv);
		emptyTV = (TextView) view.findViewById(R.id.empty_tv);
		timesArrowsIV = (ImageView) view.findViewById(R.id.secondkill_times_arrows_iv);
		topMarginView = view.findViewById(R.id.top_margin_view);
		// A zero height hides the spacer; otherwise its layout params get the exact pixel height.
		if (extraTopHeight == 0) {
			topMarginView.setVisibility(GONE);
		} else {
			topMarginView.setVisibility(VISIBLE);
			LinearLayout.LayoutParams toplayoutParams = (LinearLayout.LayoutParams) topMarginView.getLayoutParams();
			toplayoutParams.height = extraTopHeight;
			topMarginView.setLayoutParams(toplayoutParams);
		}
		bottomMarginView = view.findViewById(R.id.bottom_margin_view);
		if (extraBottomHeight == 0) {
			bottomMarginView.setVisibility(GONE);
		} else {
			bottomMarginView.setVisibility(VISIBLE);
			LinearLayout.LayoutParams bottomlayoutParams = (LinearLayout.LayoutParams) bottomMarginView.getLayoutParams();
			bottomlayoutParams.height = extraBottomHeight;
			bottomMarginView.setLayoutParams(bottomlayoutParams);
		}

		clockView = (CommonDigitalClockView) view.findViewById(R.id.secondkill_time);
		// The two-digit clock sits inside the ticking clock view, which drives it through the
		// listener below.
		secClockView = new SecondKillDigitalClockView(context);
		clockView.addView(secClockView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		clockView.setClockListener(new CommonDigitalClockView.ClockListener() {
			@Override
			public void timeEndNotify() {
				secClockView.setTime(0);
				if(model.isFirstPlayStart()) {
					controller.getInitInfo();
				} else {
					controller.setIsFirstPlayStart(true);
					showSecondKillTitleView();
				}

			}

			@Override
			public void remainMinutesNotify(final long times) {
				// Worked out from endTime rather than the tick argument: an end 125000 ms past
				// server time gives 125 seconds, shown as 00:02:05, and a negative value leaves
				// the last display unchanged.
				final long remainSeconds = (endTime - CoreApi.getInstance().getServerTime()) / 1000;
				if(remainSeconds >= 0) {
					secClockView.setTime(remainSeconds);
				}
				// The clock's own end time is resynced to the server-based remaining time on every
				// tick, clamped to zero.
				clockView.setEndTime(getDistanceTime());
			}
		});

		// The arrow and the title row both open the details screen with the same component name
		// and shop id.
		timesArrowsIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SecondsKillActiveInterface.startSecondsKillDetailsActivity(mContext, componentName, model.getHomeShopId());
			}
		});

		findViewById(R.id.secondkill_times_title_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SecondsKillActiveInterface.startSecondsKillDetailsActivity(mContext, componentName, model.getHomeShopId());
			}
		});

		int screenPix = CoreApi.getInstance().getScreenWidth();
		// Total height is screen width divided by 3.5, plus 124dp for the other rows, plus both
		// spacers; a 1080px screen gives 308px for the item row.
		int perheight = (int) (screenPix / 3.5);
		int otherHeight = CommonUtils.dp2px(mContext, 124);// 表格高度加其他控件高度
		int totalheight = perheight + otherHeight;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				totalheight + extraTopHeight + extraBottomHeight);
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);

		setTitle();
		// Only sets up the horizontal layout; an adapter is attached later in showSuccessView.
		initHorizaontal(context, view);
	}

	private void setTitle() {
		if(!TextUtils.isEmpty(componentName)){
			title.setText(componentName);
		}
	}

	private void initHorizaontal(Context context, View view) {
		view_secondkill_ll = (LinearLayout) view.findViewById(R.id.view_secondkill_ll);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal_htjy);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	/**
	 * The view reacts to the outcome only through onEventMainThread, which accepts events tagged
	 * with this view's model.
	 */
	public void getDataByNet() {
		controller.getInitInfo();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// For down, up and move alike, the parent is allowed to intercept again, and the default
		// interception result is returned.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(false);

		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while the view is attached, so events arriving while it is
		// detached are not received.
		CoreApi.getInstance().getEventControler().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		CoreApi.getInstance().getEventControler().unregister(this);
		// Stops the ticking clock so its listener no longer updates a detached view.
		clockView.end();
		super.onDetachedFromWindow();
	}

	public void onEventMainThread(SecondsKillEvent event) {
		// The tag check drops events meant for other SecondKillView instances, since each one owns
		// a separate model.
		if (event.getTag() != null && event.getTag().equals(model)) {
			if (event.isSuccess()) {
				// 显示页面
				showSuccessView();
			} else {
				// 显示失败页面
				showFailedView();
			}
		}
	}

	// 显示加载失败页面
	private void showFailedView() {
		// Failure hides the whole content block and asks the host through the callback to hide
		// this component.
		view_secondkill_ll.setVisibility(View.GONE);
		if (callBack != null) {
			callBack.setGone();
		}
	}

	private void showSuccessView() {
		// A model that reports it should not be visible is handled the same way as a failure.
		if (model.viewIsVisble()) {
			if (callBack != null) {
				callBack.setVisible();
			}

			view_secondkill_ll.setVisibility(View.VISIBLE);
			String currentPlay = model.getCurSecondKillPlayShow();
			// Without a current session text, both the session label and the countdown are hidden.
			if(TextUtils.isEmpty(currentPlay)) {
				secondKillPlayTV.setVisibility(GONE);
				clockView.setVisibility(GONE);
			} else {
				showSecondKillTitleView();
			}

			List<SecondsKillActiveResDTO> list = model.getSecondKillInfoList();
			// An empty or null list shows the empty text in place of the list.
			if (DataUtils.isListEmpty(list)) {
				emptyTV.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else {
				recyclerView.setVisibility(View.VISIBLE);
				emptyTV.setVisibility(View.GONE);
				// A new adapter is created for each successful load and replaces the previous one.
				SecondKillViewAdapter adapter = new SecondKillViewAdapter(mContext, list, model.getHomeShopId());
				recyclerView.setAdapter(adapter);
			}
		} else {
			view_secondkill_ll.setVisibility(View.GONE);
			if (callBack != null) {
				callBack.setGone();
			}
		}
	}

	private void showSecondKillTitleView() {
		secondKillPlayTV.setVisibility(VISIBLE);
		secondKillPlayTV.setText(model.getCurSecondKillPlayShow());
		clockView.setVisibility(VISIBLE);
		// Reads the end moment from the model, then sets the remaining time and restarts ticking;
		// reached after a load and from timeEndNotify.
		endTime = model.getEndDisTime();
		clockView.setEndTime(getDistanceTime());
		clockView.reStart();
	}

	private long getDistanceTime() {
		// Remaining milliseconds on the server clock, clamped so that a past end gives 0 rather
		// than a negative count.
		long endtime = endTime - CoreApi.getInstance().getServerTime();
		if(endtime <= 0) {
			endtime = 0;
		}
		return endtime;
	}

}
