/*
 * Eager singleton that fetches recommendation parts for a business, either from values stored
 * through SharePreferenceUtils or from network tasks queued on the shared ConcurrenceExcutor.
 * Results and failures go to the caller's IResultCallBack. getData goes to the network only when
 * the cache yields nothing. When offline, each network method shows a short toast and calls fail
 * without queuing a task.
 */
package com.pelmedor.newsRecommend.control;

import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.task.HomeNewsPart;
import com.pelmedor.newsRecommend.task.HomeRecommendPart;
import com.pelmedor.newsRecommend.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendDataControl {
	private static RecommendDataControl mRecommendDataControl = new RecommendDataControl();
	
	public static RecommendDataControl getInstance(){
		return mRecommendDataControl;
	}
	
	public void getData(String business,int type,String lastDataId,String lbsCode,IResultCallBack mIResultCallBack){
		// A true result means success was already delivered from the cache, so no request is made.
		if(!getLocalData(business, mIResultCallBack)){
			getNetData(business,type,lastDataId, lbsCode, mIResultCallBack);
		}
	}
	
	
	/**
	 * The app id depends on business: the app's own id for "OnlyRecommend", or the stored promo id
	 * for "FollowRecommend". Any other business, or an empty id, returns false.
	 */
	public boolean getLocalData(String business,IResultCallBack mIResultCallBack){
		String appId = null;
		if("OnlyRecommend".equals(business)){
			appId = AppSystem.getInstance().getAppId();
		}else if("FollowRecommend".equals(business)){
			appId = SharePreferenceUtils.getInstance().getPromoAppId();
		}
		
		if(TextUtils.isEmpty(appId)){
			return false;
		}
		String newsTitle = SharePreferenceUtils.getInstance().getNewsTitle(appId);
		String recommend = SharePreferenceUtils.getInstance().getNewsRecommend(appId);
		// Example: no cached title but a cached recommend string gives success(empty list,
		// recommend) and returns true.
		if(!TextUtils.isEmpty(newsTitle) || !TextUtils.isEmpty(recommend)){
			List<EditPartInfo> titleList = new ArrayList<EditPartInfo>();
			if(!TextUtils.isEmpty(newsTitle)){
				titleList = GsonUtil.parseList(newsTitle, EditPartInfo.class);
			}
			mIResultCallBack.success(titleList, recommend);
			return true;
		}
		return false;
	}
	
	/**
	 * lastDataId is not handed to the task here, while getNetDataByAppid passes it on.
	 */
	public void getNetData(String business,int type,String lastDataId,String lbsCode,IResultCallBack mIResultCallBack){
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext()))
		{
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");		
			mIResultCallBack.fail();
			return;
		}
		
		HomeRecommendPart task = new HomeRecommendPart(business, type, lbsCode, mIResultCallBack);
		ConcurrenceExcutor.getInstance().appendTask(task);
	}
	
	
	public void getNetDataByAppid(String business,int type,String lastDataId,String lbsCode,IResultCallBack mIResultCallBack){
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext()))
		{
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");		
			mIResultCallBack.fail();
			return;
		}
		
		HomeRecommendPart task = new HomeRecommendPart(business, type,lastDataId, lbsCode, mIResultCallBack);
		ConcurrenceExcutor.getInstance().appendTask(task);
	}
	
	
	/**
	 * Queues a HomeNewsPart task for one part's news, carrying the order type and both date
	 * bounds.
	 */
	public void getNetNewsData(String business,String partId,int type,int orderType,Date lastdate,Date modifytime,String lbsCode,IResultCallBack mIResultCallBack){
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext()))
		{
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");		
			mIResultCallBack.fail();
			return;
		}
		
		HomeNewsPart task = new HomeNewsPart(business, partId, type,orderType,lastdate,modifytime, lbsCode, mIResultCallBack);
		ConcurrenceExcutor.getInstance().appendTask(task);
	}

}
