/*
 * Supplies a ViewPager with one NewsRecommendView per EditPartInfo and caches each built view by
 * part id, so a page revisited later reuses its view. Pages the pager destroys stay attached at
 * first. Each instantiateItem queues a delayed cleanup that detaches cached views ten or more
 * positions away from that page. Per-part loaded flags record which pages have fetched data.
 * setData swaps the list, and getItemPosition then decides which pages are rebuilt.
 */
package com.pelmedor.newsRecommend.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.Interface.IViewPagerSelectId;
import com.pelmedor.newsRecommend.View.NewsRecommendView;
import com.pelmedor.newsRecommend.model.EditPartInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewViewPagerAdapter extends PagerAdapter{
	private HashMap<String,View> tmpViews = new HashMap<String,View>(); //存储导航名称与view关系的map		
	private Context context;
	private int id;
	private List<View> recycleViewsMVP = new ArrayList<View>();
	/**
	 * Keyed by the object given to destroyItem, which is the page's own view, with the pager
	 * container as the value. Only views found here can be detached by destoryData.
	 */
	private Map<Object,View> recycleViewsMap = new HashMap<Object,View>();
	private List<EditPartInfo> list;
	/**
	 * Maps a part id to whether that page has loaded data. A missing entry counts as not loaded.
	 */
	private Map<String, Boolean> isLoadedMap = new HashMap<String, Boolean>();
	private Map<Integer,String> tmpViewsId = new HashMap<Integer, String>();
	private IViewPagerSelectId mIViewPagerSelectId;
	private String business;
	private int time = 2000;
	private int lastId = 0;
	private int currentId = 0;
	private boolean isClearRecycle;
	/**
	 * Bound to the looper of the thread that creates the adapter. A message's what is the page
	 * position to clean around.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			destoryData(msg.what);
		}
	};
	private List<EditPartInfo> listOld = new ArrayList<EditPartInfo>();
	public NewViewPagerAdapter(Context context,IViewPagerSelectId mIViewPagerSelectId) {
		super();
		this.context = context;
		this.mIViewPagerSelectId = mIViewPagerSelectId;
	}
	public void setLoadedMap(int position) {
		isLoadedMap.put(list.get(position).getPartId(), true);
	}
	
	public void clearLoadedmap(){
		isLoadedMap.clear();
	}
	
	public void setBusiness(String business){
		this.business = business;
	}
	
	/**
	 * A part with no entry yields false rather than unboxing a null.
	 */
	public Boolean getLoadMap(int position){
		return (isLoadedMap.get(list.get(position).getPartId())!= null &&  isLoadedMap.get(list.get(position).getPartId()));
	}
	
	
	/**
	 * Detaches each cached view at least 10 positions from the given one, but only if the pager
	 * already destroyed it. Example: a cleanup for position 15 drops views at positions 0 to 5 and
	 * keeps those at 6 to 24. The cache slot is nulled and the loaded flag cleared, so getView
	 * builds a fresh view and the page counts as unloaded.
	 */
	private void destoryData(int position){
		isClearRecycle = true;
		for(Map.Entry<Integer, String> en : tmpViewsId.entrySet()){//en key position value id
			if(!isClearRecycle){
				break;
			}
			if(Math.abs(en.getKey() - position) >= 10){
				View view = tmpViews.get(en.getValue());
				if(view != null && recycleViewsMap.get(view) != null){
					((ViewPager)recycleViewsMap.get(view)).removeView(view);
					tmpViews.put(en.getValue(), null);
					isLoadedMap.put(en.getValue(), false);
				}
						
			}
		}
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
	    recycleViewsMap.put(object, container);
	}
	public void setClearRecycle(){
		isClearRecycle = false;
	}
	
	/**
	 * Returns POSITION_UNCHANGED only for the selected page whose view is still cached. Every
	 * other page gets POSITION_NONE, so notifyDataSetChanged rebuilds it.
	 */
	@Override
	public int getItemPosition(Object object) {
		int position = ((Integer)(((View)object).getTag()));
		if(position == mIViewPagerSelectId.getCurrentId()){
			String key = tmpViewsId.get(position);
			View view = tmpViews.get(key);
			if(view != null){
				return POSITION_UNCHANGED;
			}
		}

		return POSITION_NONE;
		
	}
	
	@Override
	public void finishUpdate(View container) {

	}
	public HashMap<String, View> getTmpViews() {
		return tmpViews;
	}

	
	/**
	 * Returns the cached view for the part at num, or builds, whitens and caches a new one.
	 * Returns null when the list is unset or num is out of range.
	 */
	public View getView(int num){
		View convertView = null;
		if (list != null && list.size() > num) {
			try{
		        convertView = tmpViews.get(list.get(num).getPartId());
			}catch(Exception e){
				e.printStackTrace();
			}
	        if (convertView == null) {
	            convertView = initView(num);
	            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
	            tmpViews.put(list.get(num).getPartId(), convertView);
	            tmpViewsId.put(num, list.get(num).getPartId());

	        }    
		}
		return convertView;
	}
	
	
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
	@Override
	public Object instantiateItem(View container, int position) {

		// Each call cancels the cleanup queued by the previous call, so only the most recently
		// queued cleanup stays pending.
		handler.removeMessages(lastId);
		handler.sendEmptyMessageDelayed(position, time);
		
		View convertView = getView(position);
		if (convertView != null) {
		    // A view can have only one parent, so a cached view still attached elsewhere is
		    // detached before it is added.
		    ViewParent parent = convertView.getParent();
		    if (parent != null) {
		        ((ViewGroup)parent).removeView(convertView);
		    }
		    
		    ((ViewPager)container).addView(convertView);
		}
			
		      
        //第一条数据刷新
        if (position == 0 && (isLoadedMap.get(list.get(position).getPartId()) == null || !isLoadedMap.get(list.get(position).getPartId()))) {
            // Page 0 starts its own first load. The flag keeps this to once per part until
            // destoryData clears it, and the cast holds because initView builds only
            // NewsRecommendView.
            isLoadedMap.put(list.get(position).getPartId(), true);
            NewsRecommendView mainListView = (NewsRecommendView) convertView;
            mainListView.reLoad();
        }
		lastId = position;
		// getItemPosition reads this tag back as the page's position.
		convertView.setTag(position);
		return convertView;
	}	
	
	

	public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
	}
	
	public void setViewId(int id){
		this.id = id;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	/**
	 * View的初始化
	 */
	private View initView(int pos) {
		EditPartInfo editPartInfo = list.get(pos);
        return new NewsRecommendView(context, editPartInfo, business);
		 
	}
	
	/**
	 * Cached views and loaded flags stay keyed by part id, so parts present in both the old and
	 * new lists keep their views.
	 */
	public void setData(List<EditPartInfo> list){
		listOld.clear();
        if (this.list != null) {
            listOld.addAll(this.list);
        }
        this.list = list;
	    notifyDataSetChanged();
	}
	
	public List<EditPartInfo> getData(){
		return list;
	}
}
