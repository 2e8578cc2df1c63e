/*
 * Shows a list of activities inside a LinearLayout. Building the view binds a ListView to an
 * adapter over datas, shows activities cached in ActDb, and, when a network is connected, requests
 * the first page through GetActivityTask on a one-thread executor. The task's callback keeps only
 * rows whose show form and act type are configured in ShowType4LayoutConfigure. It then replaces
 * or extends datas, stores normal and refresh results in ActDb, and falls back to the cache on
 * failure. Outside code drives refresh and load-more through refreshList, and the view is
 * registered in InterfaceManager as the IUpdateData target until unregister.
 */
package com.jh.activitycomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.activitycomponent.adapter.ActivityViewAdapter;
import com.jh.activitycomponent.callback.IGetActCallback;
import com.jh.activitycomponent.configure.ActTypeEnum;
import com.jh.activitycomponent.configure.ListOptEnum;
import com.jh.activitycomponent.configure.ShowType4LayoutConfigure;
import com.jh.activitycomponent.db.ActDb;
import com.jh.activitycomponent.dto.EachMaped;
import com.jh.activitycomponent.task.GetActivityTask;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.event.ActivityViewClickEvent;
import com.jh.activitycomponentinterface.interfaces.IUpdateData;
import com.jh.activitycomponentinterface.interfaces.InterfaceManager;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;
import com.jh.ssquare.utils.SquareBindAct;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;
import com.jh.view.IListView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityView extends LinearLayout implements IListView, IUpdateData {
	private Context context;
	private View footerView;

	/**
	 * Constructors without a location leave loc null, so the request's actPosition is null.
	 */
	public ActivityView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public ActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle, String Location) {
		super(context, attrs, defStyle);
		this.context = context;
		this.loc = Location;
		initView(context);
	}

	public ActivityView(Context context, AttributeSet attrs, String Location) {
		super(context, attrs);
		this.context = context;
		this.loc = Location;
		initView(context);
	}

	public ActivityView(Context context, String Location) {
		super(context);
		this.context = context;
		this.loc = Location;
		initView(context);
	}
    /**
     * columnName is assigned before initView because bindView reads it for the title.
     */
    public ActivityView(Context context, String columnName,String Location) {
        super(context);
        this.context = context;
        this.loc = Location;
        this.columnName = columnName;
        initView(context);
    }
    
    /**
     * homeShopId reaches both the server request and every clicked item.
     */
    public ActivityView(Context context, String columnName,String Location,String homeShopId) {
        super(context);
        this.context = context;
        this.loc = Location;
        this.columnName = columnName;
        this.homeShopId = homeShopId;
        initView(context);
    }
    

	/**
	 * bindView must run before initData: getDataFromLocal fills the datas list created in
	 * bindView, and updateListView uses listV and progressview. Registering in InterfaceManager
	 * replaces any view that was registered before.
	 */
	private void initView(Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.activity_view_layout, this, true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mView.setLayoutParams(layoutParams);
		bindView(context, mView);
		initData();
		registerClickEvent();
		// The footer is inflated without a parent and is only handed out through getFooterView.
		footerView = View.inflate(context, R.layout.item_list_footer, null);
		InterfaceManager.getInstance().setiUpdateData(this);
	}

	private void registerClickEvent() {

	}

	/**
	 * The cache is shown first so something appears while the request runs. With no network and an
	 * empty cache, updateListView is never called and the loading animation stays visible.
	 */
	private void initData() {
		getDataFromLocal();
		if (NetUtils.isNetworkConnected(getContext())) {
			getDataFromServer(ListOptEnum.OPT_FAMAL.getOpt());
		}

	}

	private LinearLayout progressview;

	/**
	 * The loading indicator is hidden in both cases. False hides the list and puts the failure
	 * image on the progress area.
	 */
	private void updateListView(boolean bShow) {
		hideLoad();
		if (bShow) {
			listV.setVisibility(View.VISIBLE);

			if (activityViewAdapter != null) {
				activityViewAdapter.notifyDataSetChanged();
			}
		} else {

			showNoData();
		}

	}

	private void showNoData() {

		listV.setVisibility(View.GONE);

		progressview.setBackgroundResource(R.drawable.load_img_active_fail);

	}

	private List<ActivityViewDto> acts;

	/**
	 * acts is kept as the fallback for a failed request. datas is cleared even when the cache is
	 * empty, but then the list view is not updated.
	 */
	private void getDataFromLocal() {
		acts = ActDb.getInstance().getActs();

		if (datas != null) {
			datas.clear();
			if (acts.size() > 0) {
				datas.addAll(acts);
				updateListView(true);
			}
		}
	}

	private String serverErrorMessage;

	/**
	 * datas itself is passed so the task can read the last rankNo for load-more.
	 */
	private void getDataFromServer(final int operation) {
		activityTask = new GetActivityTask(operation, loc, datas, new IGetActCallback() {
			@Override
			public void getAct(Object res) {
				// A failed request brings no page, so the last request's page must not be taken again.
				lastPageDatas = null;
				if (res instanceof List<?>) {
					lastPageDatas = (List<ActivityViewDto>) res;
				} else if (res instanceof String) {
					serverErrorMessage = (String) res;
				}
				if (lastPageDatas != null) {
					HashMap<Integer, EachMaped> filterMap = ShowType4LayoutConfigure.getInstance().getFilterMap();
					int refreshCount = 0;
					// For refresh and normal loads, datas is cleared only when the first row
					// passes the filter. A page of 20 rows with none matching therefore leaves the
					// old list untouched, while load-more only appends.
					for (ActivityViewDto dt : lastPageDatas) {
						if (filterMap.containsKey(dt.getShowForm())) {
							EachMaped eachMaped = filterMap.get(dt.getShowForm());
							if (eachMaped.getActType_bindCls().containsKey(dt.getActType())) {
								if (operation == ListOptEnum.OPT_REFRESH.getOpt()) {
									if (refreshCount == 0) {
										datas.clear();
									}
									datas.add(dt);
									refreshCount++;
								}else if (operation == ListOptEnum.OPT_LOADMORE.getOpt()) {
									datas.add(dt);
								} else {
									if (refreshCount == 0) {
										datas.clear();
									}
									datas.add(dt);
									refreshCount++;
								}
							}
						}
					}
					// A normal load posts no ListViewEvent. The next-page flag is based on the
					// unfiltered page size, not on how many rows were kept.
					if (operation == ListOptEnum.OPT_REFRESH.getOpt()) {//刷新列表回调,标记状态
						notifyRefreshListener();
					}else if (operation == ListOptEnum.OPT_LOADMORE.getOpt()) {//加载更多回调,标记状态
						notifyRefreshListener();
					}
					if (datas.size() == 0) {
						updateListView(false);
					} else {
						// Load-more results are not written, so the cache holds only what normal
						// or refresh loads stored.
						if (operation == ListOptEnum.OPT_FAMAL.getOpt() || operation == ListOptEnum.OPT_REFRESH.getOpt()) {// 插入数据库
							ActDb.getInstance().insertData(datas);
						}
						updateListView(true);
					}
				} else {
					if(acts!=null){
						if(datas!=null){
							datas.clear();
							if (acts.size() > 0) {
								datas.addAll(acts);
								updateListView(true);
							} else {
								updateListView(false);
							}
						}
					}else{
						updateListView(false);
					}
				}
			}
		});
		activityTask.setHomeShopId(homeShopId);
		concurrenceExcutor.executeTaskIfNotExist(activityTask);
	}

	/**
	 * A single worker, so the executor runs at most one request at a time.
	 */
	private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
	private GetActivityTask activityTask;
	private List<ActivityViewDto> lastPageDatas;

	private ListView listV;

	private ActivityViewAdapter activityViewAdapter;

	private List<ActivityViewDto> datas;

	private TextView loadingmsg;

	private ImageView loadView;

	private String loc;
    private String columnName;
    private String homeShopId;
    
	private void bindView(final Context context, View rootView) {
		listV = (ListView) rootView.findViewById(R.id.activity_listview);
		TextView tv_view_recomm_htjy_title = (TextView)rootView.findViewById(R.id.tv_view_recomm_htjy_title);
		// The layout's default title stays when columnName is null or empty.
		if(!TextUtils.isEmpty(columnName)){
	         tv_view_recomm_htjy_title.setText(columnName); 
		}
		datas = new ArrayList<ActivityViewDto>();
		activityViewAdapter = new ActivityViewAdapter(getContext(), datas);
		activityViewAdapter.setExpandListener(new IJHExpandListener() {

			@Override
			public void onExpandStateChanged(boolean isExpanded, int disLength) {

				activityViewAdapter.notifyDataSetChanged();
			}
		});
		listV.setAdapter(activityViewAdapter);

		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				 // The clicked position is used directly as an index into datas. The shop id is
				 // stamped on the item before it is dispatched.
				 ActivityViewDto dto = datas.get(position);
	                dto.setHomeShopId(homeShopId);
				// Ad items open a web view with their redirect URL and theme; every other type is
				// posted as an ActivityViewClickEvent.
				if (dto != null && dto.getActType() == ActTypeEnum.ACTYPTE_AD.getActType()) {
					 JHWebReflection.startJHWebview(ActivityView.this.context,
							 new JHWebViewData(dto.getRedirectUrl(),dto.getActTheme()));
				} else {
					ActivityViewClickEvent clickEvent = new ActivityViewClickEvent();
					clickEvent.setDto(dto);
					EventControler.getDefault().post(clickEvent);
				}

			}

		});
		
		// The list stays hidden until updateListView(true) runs.
		listV.setVisibility(View.GONE);

		showLoad(rootView);
		// progressview belongs to the layout inflated into this view; its background switches
		// between the failure image and transparent.
		progressview = (LinearLayout)findViewById(R.id.progressview);

	}

	private void showLoad( View rootView) {
		loadView = (ImageView)rootView. findViewById(R.id.loadingImageView);
		loadingmsg = (TextView)rootView. findViewById(R.id.id_tv_loadingmsg);
		loadingmsg.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);
		// The loading image's background is started as a frame animation.
		AnimationDrawable anim = (AnimationDrawable) loadView.getBackground();
		anim.start();
	}

	private void hideLoad() {
		loadView.setVisibility(View.GONE);
		loadingmsg.setVisibility(View.GONE);
		loadView.clearAnimation();
		
		progressview.setBackgroundResource(android.R.color.transparent);
	}

	@Override
	public void changeData(String Business) {

	}

	@Override
	public void refreshList(int type) {
		// Type 1 is a refresh and type 2 is load-more; any other value does nothing.
		if (type == 1) {
			getDataFromServer(ListOptEnum.OPT_REFRESH.getOpt());
		} else if (type == 2) {
			getDataFromServer(ListOptEnum.OPT_LOADMORE.getOpt());
		}
	}

	@Override
	public void setItemClick() {

	}

	@Override
	public void unregister() {
		// The registration is cleared only if this view still holds it, so a newer view's
		// registration survives.
		if (InterfaceManager.getInstance().getiUpdateData() == this) {
			InterfaceManager.getInstance().setiUpdateData(null);
		}
	}

	@Override
	public void setListView(String location) {

	}

	@Override
	public View getFooterView() {

		return footerView;
	}

	public void notifyRefreshListener() {
		// setLoaded receives hasNextPage: a page of 20 rows gives true, while 13 rows or a null
		// page gives false.
		ListViewEvent lEvent = new ListViewEvent("", 0);
		lEvent.setSuccess(true);
		boolean hasNextPage = true;
		if (lastPageDatas != null){
			if(lastPageDatas.size() < GetActivityTask.pageSize){
				hasNextPage = false;
			}
		}else{
			hasNextPage = false;
		}
		lEvent.setLoaded(hasNextPage);
		EventControler.getDefault().post(lEvent);
	}

	@Override
	public void upDateDataforAct(final String actid) {
		// Marks the activity as joined inside its cached JSON extension, then reloads the list
		// from the cache. Server rows not stored in ActDb drop out. An activity with no cached
		// extension has nothing to mark.
		String ext = ActDb.getInstance().getActjsonExt(actid);
		SquareBindAct.ActDomain actDomain = GsonUtil.parseMessage(ext, SquareBindAct.ActDomain.class);
		if (actDomain == null) {
			return;
		}
		actDomain.setJoin(true);
		String jsonStr = GsonUtil.format(actDomain);
		ActDb.getInstance().update(actid,jsonStr);
		ActDb.getInstance().getActjsonExt(actid);
		// The list is rebuilt from the cache, so the changed extension is read back through ActDb.
		getDataFromLocal();
	}
	
}
