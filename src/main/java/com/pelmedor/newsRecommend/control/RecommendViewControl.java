/*
 * Drives one news list for an INewsRecommendView. setPartId stores the business and callback,
 * setView builds the list adapter and shows the cached recommendations, and refresh or loadMore
 * feed later JSON results into it. Parsing is queued on ModelDataControl, and results come back
 * through INewsListData callbacks. setView has to run before refresh, loadMore or getLastPartId,
 * because the adapter is only created there.
 */
package com.pelmedor.newsRecommend.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.Interface.INewsListData;
import com.pelmedor.newsRecommend.adapter.NewsRecommendAdapter;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;
import com.pelmedor.newsRecommendInterface.INewsRecommendView;
import com.pelmedor.newsRecommendInterface.INewsViewControl;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.Date;
import java.util.List;

public class RecommendViewControl implements INewsViewControl{
	private String partId;
	private INewsRecommendView iNewsRecommendView;
	private NewsRecommendAdapter adapter;
	private ListView lv;
	private String parentId;
	private PullToRefreshView refreshView;
	private String appid;
	private int orderStatus;
	private String business;
    private String partName;
    /**
     * A page with at least this many items is taken to mean more items may follow.
     */
    private static final int PAGE_SIZE = 20;
	@Override
	public void setPartId(String business, String partId, String partName, String parentId, int orderStatus, INewsRecommendView iNewsRecommendView) {
		this.business = business;
		this.partId = partId;
		this.partName = partName;
		this.parentId = parentId;
		this.orderStatus = orderStatus;
		this.iNewsRecommendView = iNewsRecommendView;
	}

	@Override
	public String getLastPartId() {
		return adapter.getLastPartId();
	}

	@Override
	public void refresh(String result) {
		ModelDataControl.getInstance().parseJson(result, new INewsListData() {

			@Override
			public void setData(List<ANewsDTO> list) {

				adapter.ChangeData(list);
	    		int size = 0;
				if (list == null) {
					size = 0;
				} else {
					size = list.size();
				}
	    		// The first flag says the list has items, the second whether more may follow. For
	    		// example, 20 items give (true, true), 7 give (true, false), and null gives
	    		// (false, false).
	    		iNewsRecommendView.refreshComplete(size > 0, size >= PAGE_SIZE);
			}
		});
	}

	@Override
	public void loadMore(String result) {
		ModelDataControl.getInstance().parseJson(result, new INewsListData() {

			@Override
			public void setData(List<ANewsDTO> list) {

				// Appends instead of replacing, and reports more only for a full page.
				adapter.ChangeDataAdd(list);
	    		int size = 0;
				if (list == null) {
					size = 0;
				} else {
					size = list.size();
				}
	    		iNewsRecommendView.loadComplete(size >= PAGE_SIZE);
			}
		});
	}

	@Override
	public void setView(View refreshView, View content) {
		this.refreshView = (PullToRefreshView) refreshView;
		// For "FollowRecommend" with no stored promo app id, the view is told initialisation
		// failed and the method returns before any adapter exists.
		if("FollowRecommend".equals(business)){
			String promoAppId = SharePreferenceUtils.getInstance().getPromoAppId();
			if(TextUtils.isEmpty(promoAppId)){
				iNewsRecommendView.initViewComplete(false);
				return;
			}
			appid = promoAppId;
		}else{
			appid = AppSystem.getInstance().getAppId();
		}

		String recommend = SharePreferenceUtils.getInstance().getNewsRecommend(appid);

		// The adapter starts empty. The cached recommend JSON for the chosen app id is then parsed
		// and appended, and initViewComplete reports whether it held any item.
		adapter = new NewsRecommendAdapter(refreshView.getContext(), null);
		lv = (ListView) this.refreshView.findViewById(R.id.lv_news_data);
		lv.setAdapter(adapter);
		ModelDataControl.getInstance().parseJson(recommend, new INewsListData() {

			@Override
			public void setData(List<ANewsDTO> list) {

				adapter.ChangeDataAdd(list);
	    		int size = 0;
				if (list == null) {
					size = 0;
				} else {
					size = list.size();
				}
				iNewsRecommendView.initViewComplete(size > 0);
			}
		});
		// The list is shown at once, before the parse callback has filled it.
		lv.setVisibility(View.VISIBLE);
	}

	/**
	 * No modify or last time is tracked, so both getters return null.
	 */
	@Override
	public Date getModifytime() {
		return null;
	}

	@Override
	public Date getLasttime() {
		return null;
	}

}
