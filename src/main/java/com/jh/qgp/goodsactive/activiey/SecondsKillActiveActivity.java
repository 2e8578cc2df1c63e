/*
 * Shows a flash-sale page made of a header image, a horizontal strip of session times and a
 * non-swipeable ViewPager with one SecondKillFragment per session. getInitInfo checks the network
 * and asks the controller to load. The result comes back as a SecondsKillEvent whose tag must be
 * this activity's model, and a success event fills the image, strip and pager from that model. The
 * strip and the pager stay in step through curPostion: a tap on a time or a page change reselects
 * the strip item and only then stores the new index. While the strip is shown, a one-minute timer
 * asks the model whether the session changed and either moves to the model's play index or reloads
 * the page.
 */
package com.jh.qgp.goodsactive.activiey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.image.ImageLoader;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goodsactive.adapter.GoodsSecondKillTimeAdapter;
import com.jh.qgp.goodsactive.adapter.PagerSecondKillAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillActiveActivityController;
import com.jh.qgp.goodsactive.dto.PagerSecondKillData;
import com.jh.qgp.goodsactive.dto.RecyclerviewSecondKillDTO;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.fragment.SecondKillFragment;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillActiveActivityModel;
import com.jh.qgp.goodsactive.view.NoScrollViewPager;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 限时秒杀页
 *
 */
public class SecondsKillActiveActivity extends BaseQGPFragmentActivity implements IExtraCommonAction, View.OnClickListener {

	private SecondsKillActiveActivityModel activeModel;
	private SecondsKillActiveActivityController controller;
	private QGPShareView qgpShareView;
	private Button qgp_nonetwork_clickagain;
	private View nonetwork;
	/**
	 * Strip items taken from the model; updateRecylerView clears the selected flag on the item at
	 * curPostion and sets it on the new one.
	 */
	private List<RecyclerviewSecondKillDTO> reCyclerViewlist;
	private ImageView secondKillPicIV;
	private NoScrollViewPager secondskillVP;
	/**
	 * Index of the session shown in both the strip and the pager; updateRecylerView reads it as
	 * the old selection, so it is overwritten only after that call.
	 */
	private int curPostion = 0;
	private RecyclerView recyclerView;
	private GoodsSecondKillTimeAdapter timeRecyclerViewAdapter;
	/**
	 * Created on a successful load with more than one session, and cancelled when the model
	 * reports state 2 or in onDestroy.
	 */
	private Timer notifyTimer;

	protected View titlebar;
	protected ImageButton sharetoOther;
	protected Button back;
	private TextView title_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goods_secondkill);
		getInitInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP call in onPause, so the collected span covers the time the list
		// page is in the foreground.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.SECOND_LIST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.SECOND_LIST);
	}

	@Override
	public void getViews() {
		recyclerView = (RecyclerView) findViewById(R.id.second_kill_recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Later code casts this manager back to LinearLayoutManager to scroll and read visible
		// positions, so it must stay a LinearLayoutManager.
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		nonetwork = this.findViewById(R.id.qgp_nonetwork_second);
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		title_name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
		qgp_nonetwork_clickagain = (Button) nonetwork.findViewById(R.id.qgp_nonetwork_clickagain);
		secondskillVP = (NoScrollViewPager) this.findViewById(R.id.secondskill_vp);
		//viewPager设置不能滑动
		secondskillVP.setScanScroll(false);
		secondKillPicIV = (ImageView) this.findViewById(R.id.secondkill_pic_iv);
	}

	/**
	 * 显示圆形导航栏
	 */
	private void showRecyclerView() {
		reCyclerViewlist = activeModel.getRecyclerViewList();
		// When the list is empty no adapter is created and timeRecyclerViewAdapter stays null; the
		// timer task checks for that before calling updateViewByClick.
		if (!DataUtils.isListEmpty(reCyclerViewlist)) {
			timeRecyclerViewAdapter = new GoodsSecondKillTimeAdapter(this, reCyclerViewlist);
			timeRecyclerViewAdapter.setOnclick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The tapped view's tag is cast to the item index, so the adapter must tag
					// each item view with an Integer position.
					int postion = (int) view.getTag();
					updateViewByClick(postion);
				}
			});
			recyclerView.setAdapter(timeRecyclerViewAdapter);
			//默认时间超过两个滑到后两个
			((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(curPostion + 2 >= activeModel.getSecondKillPlays().length ? activeModel.getSecondKillPlays().length - 1 : Math.max(curPostion - 2, 0), 0);
		}
	}

	/**
	 * 按下时间点从新更新限时秒杀数据
	 */
	private void updateViewByClick(int postion) {
		//更新圆圈
		updateRecylerView(postion);
		//更新viewpager
		updateViewPager(postion);
		// Stored last because updateRecylerView used the old value to deselect the previous item.
		curPostion = postion;
	}

	private void updateViewPager(int postion) {
		// Indexes past the end of the session array, or a missing array, leave the pager
		// unchanged.
		if (activeModel.getSecondKillPlays() != null && postion < activeModel.getSecondKillPlays().length) {
			secondskillVP.setCurrentItem(postion, false);
		}
	}

	private void updateRecylerView(int postion) {
		// Only two items are touched, so exactly one flag stays set as long as curPostion held the
		// selected item.
		reCyclerViewlist.get(curPostion).setSelected(false);
		reCyclerViewlist.get(postion).setSelected(true);
		final LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int first = linearManager.findFirstVisibleItemPosition();
		int last = linearManager.findLastVisibleItemPosition();
		int visibleCount = last - first;

		// Targets 0 and 1 never scroll the strip.
		if (postion >= 2) {
			if (curPostion < postion) {
				// Moving right: with 6 sessions, going from 1 to 3 gives 1+2<6, so position 3-2=1
				// is put at the start edge; once curPostion+2 reaches the session count, it
				// scrolls to that count instead.
				linearManager.scrollToPositionWithOffset(curPostion + 2 >= activeModel.getSecondKillPlays().length ? activeModel.getSecondKillPlays().length : postion - 2, 0);
			} else {
				// Moving left or staying: with 6 sessions, target 3 leaves 6-3=3>2, so it scrolls
				// to 1; target 4 leaves 2, so it scrolls to 4 itself.
				linearManager.scrollToPositionWithOffset(activeModel.getSecondKillPlays().length - postion> 2 ? postion-2 : postion , 0);
			}

		}
		// Redraws every item so the changed selected flags become visible.
		timeRecyclerViewAdapter.notifyDataSetChanged();
	}


	@Override
	public void setViews() {
		qgpShareView = new QGPShareView(SecondsKillActiveActivity.this, findViewById(R.id.main));
		// Falls back to the fixed title "限时秒杀" when the theme name is empty.
		title_name.setText(TextUtils.isEmpty(SecondsKillActiveInterface.getThemeName(this))?"限时秒杀":SecondsKillActiveInterface.getThemeName(this));
	}

	@Override
	public void setListeners() {
		sharetoOther.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);
		secondskillVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// Programmatic setCurrentItem calls that change the page land here too; curPostion
				// is written after the strip update for the same reason as in updateViewByClick.
				updateRecylerView(position);
				curPostion = position;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public IBaseModel getIBaseModel() {
		// A fresh model is made on each call; onEventMainThread only accepts events whose tag
		// equals this instance.
		activeModel = new SecondsKillActiveActivityModel();
		return activeModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		// getInitInfo and reLoadData call the controller without a null check, so this must have
		// run before either of them.
		controller = new SecondsKillActiveActivityController(this);
		return controller;
	}

	@Override
	public void getInitInfo() {
		// Offline means a toast and the retry view, with no request sent. Online, the loading
		// dialog stays up until onEventMainThread handles a 200 or 400 event.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			BaseToast.getInstance(SecondsKillActiveActivity.this, "当前网络连接不可用").show();
			showNoNetwork();
		} else {
			showDialog();
			controller.getInitInfo();
		}
	}

	@Override
	public void getInfoUp(Object event) {
	}

	@Override
	public void getInfoDown(Object event) {
	}

	@Override
	public void reLoadData() {
		showLoaddingDialog();
		controller.reLoadData();
	}

	/**
	 * 显示进度条
	 */
	private void showDialog() {
		showLoaddingDialog();
	}

	/**
	 * 隐藏进度条
	 */
	private void dissDialog() {
		dissmissLoaddingDialog();
	}

	/**
	 * 显示无网络点击再试界面
	 */
	private void showNoNetwork() {
		this.nonetwork.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		secondKillPicIV.setVisibility(View.GONE);
		secondskillVP.setVisibility(View.GONE);
		dissDialog();
	}

	/**
	 * 分享秒杀
	 */
	private void shareToOther() {
		shareToOthers();
	}

	/**
	 * 设置顶部图片
	 */
	private void loadSecondKillPic() {
		String picPath = activeModel.getSecondKillPic();
		if (!TextUtils.isEmpty(picPath)) {
			ImageLoader.load(this, secondKillPicIV,
					picPath, R.drawable.secondkill_pic_bg);
		}
	}

	/**
	 * 接收事件
	 */
	public void onEventMainThread(SecondsKillEvent event) {
		// Events that are untagged or tagged with another model are ignored; flags other than 200
		// and 400 do nothing.
		if (event.getTag() != null && event.getTag().equals(activeModel)) {
			if (event.getEventFlag() == 200) {
				nonetwork.setVisibility(View.GONE);
				secondKillPicIV.setVisibility(View.VISIBLE);
				secondskillVP.setVisibility(View.VISIBLE);
				// Taken before the strip and the pager are built, so both open on the model's
				// current session.
				curPostion = activeModel.getPlayIndex();
				loadSecondKillPic();
				//不是停播且不止一个场次时才显示时间栏
				if (activeModel.isNoPlay() || activeModel.getSecondKillPlays().length == 1) {
					recyclerView.setVisibility(View.GONE);
				} else {
					recyclerView.setVisibility(View.VISIBLE);
					showRecyclerView();
					createNotifyTimer();
				}
				// Built even when the strip is hidden, so a single session still gets its page.
				showViewPager();
				dissDialog();
			} else if (event.getEventFlag() == 400) {
				showNoNetwork();
			}
		}
	}

	/*
	 * 检查时间段切换
	 *
	 */
	private void createNotifyTimer() {
		// Daemon timer: the first check runs at once and then every 60000 ms on the timer's own
		// thread, which is why view work is posted with runOnUiThread.
		notifyTimer = new Timer(true);
		notifyTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 1 means the session moved on, and 2 means the timer should stop and the page
				// reload; any other value leaves the page as it is.
				int state = activeModel.isCheckPlayChanged();
				if (state == 1) {//切换到下一个
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (timeRecyclerViewAdapter != null){
								updateViewByClick(activeModel.getPlayIndex());
							}
						}
					});
				} else if (state == 2) {//结束当前刷新定时器，并且刷新页面，是否有秒杀
					// Cancelling from inside its own task stops later runs; the reload may create
					// a new timer when it succeeds.
					notifyTimer.cancel();
					notifyTimer = null;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getInitInfo();
						}
					});
				}
			}
		}, 0, 1000 * 60);
	}

	private void hideFragment() {
		// Hides every fragment the manager holds, including pages from an earlier load, before the
		// pager gets a new adapter; commitAllowingStateLoss lets this run even when the event
		// arrives after the state was saved.
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null) {
			for (Fragment f : list) {
				if (f != null) {
					getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
				}
			}
		}
	}

	/**
	 * 显示滑动fragment
	 */
	private void showViewPager() {
		hideFragment();
		List<PagerSecondKillData> datas = new ArrayList<>();
		String[] secondSkillPlays = activeModel.getSecondKillPlays();
		String curPlay = activeModel.getCurPlay();
		for (int i = 0; i < secondSkillPlays.length; i++) {
			SecondKillTimesRealResDTO secondSkillInfo = null;
			// Only the session equal to curPlay gets the info that is already loaded; the other
			// fragments get null.
			if (curPlay.equals(secondSkillPlays[i])) {
				secondSkillInfo = activeModel.getSecondKillInfo();
			}
			PagerSecondKillData data = new PagerSecondKillData();
			
			SecondKillFragment fragment = new SecondKillFragment(secondSkillPlays[i], secondSkillInfo,activeModel.getHomeShopId());
			data.setPager(fragment);
			data.setPagerTitle(secondSkillPlays[i]);
			datas.add(data);
		}

		PagerSecondKillAdapter adapter = new PagerSecondKillAdapter(getSupportFragmentManager(), datas);
		secondskillVP.setAdapter(adapter);
		// No animation, so the pager opens straight on curPostion.
		secondskillVP.setCurrentItem(curPostion, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.include_nav_save_button_save) {
			shareToOther();
		} else if (v.getId() == R.id.include_nav_save_button_return) {
			finish();
		} else if (v.getId() == R.id.qgp_nonetwork_clickagain) {
			// If the network is still down, getInitInfo shows this view again.
			nonetwork.setVisibility(View.GONE);
			getInitInfo();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the minute checks so they no longer post work to a destroyed activity.
		if (notifyTimer != null) {
			notifyTimer.cancel();
			notifyTimer = null;
		}
		super.onDestroy();
	}

	public void shareToOthers() {
		// Shares the page with the activity id and the theme name read through
		// SecondsKillActiveInterface.
		qgpShareView.getShareDTO(SecondsKillActiveInterface.getProActid(this), SecondsKillActiveInterface.getThemeName(this), 18);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back closes an open share popup and consumes the key; otherwise the key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != qgpShareView) {
				if (null != qgpShareView.shareWin) {
					if (qgpShareView.shareWin.isShowing()) {
						qgpShareView.shareWin.dismiss();
						flag = true;
					}
				}
			}
		}
		if (flag) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
