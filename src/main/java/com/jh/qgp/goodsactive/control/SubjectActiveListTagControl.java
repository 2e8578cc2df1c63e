/*
 * Fetches the tag list of an activity and posts it straight onto the controller's event handler.
 * getActiveTags queues a BaseNetTask on the same endpoint as the goods controller, but its request
 * carries only the activity id. A successful response posts the tags list itself. A transport
 * failure or a server-side failure posts an empty ArrayList, so subscribers always receive a list.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.goodsactive.dto.ActiveListBaseReq;
import com.jh.qgp.goodsactive.dto.ActiveListReq;
import com.jh.qgp.goodsactive.dto.ActiveListResp;
import com.jh.qgp.goodsactive.dto.ActiveListResult_tags;
import com.jh.qgp.goodsactive.model.SubjectActiveListModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectActiveListTagControl extends BaseQGPActivityController<SubjectActiveListModel> {

	public SubjectActiveListTagControl(Context context) {
		super(context);
	}
	
	/**
	 * 获取活动商品列表
	 */
	public void getActiveTags(final String activityid){
		final String url = HttpUtils.getSpecialActiveListUrl();
		BaseNetTask<ActiveListBaseReq, ActiveListResp> task = new BaseNetTask<ActiveListBaseReq, ActiveListResp>(DataUtils.getAppSystemContext(),new IGetDataCallBack<ActiveListResp>() {

			@Override
			public void getDataSuccess(ActiveListResp result, String flag) {
				getActiveTagsSuccess(result);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				getActiveTagsFail(errmsg);
			}
		}, url, "活动标签加载失败！", ActiveListResp.class, false) {

			@Override
			public ActiveListBaseReq initReqDto() {
				ActiveListReq req = new ActiveListReq();
				req.setActivityId(activityid);
				ActiveListBaseReq baseReq = new ActiveListBaseReq();
				baseReq.setRequest(req);
				return baseReq;
			}
		};
		addTask(task);
	}

	private void getActiveTagsSuccess(ActiveListResp result) {
		// An unsuccessful response is posted as a failed request is: the empty list below.
		if(result.isSuccess()){
			List<ActiveListResult_tags> tags = result.getData().getTags();
			// The bare list is posted rather than a wrapper event, so subscribers receive it by
			// its list type and get no success flag or message.
			mEventHandler.post(tags);  
		}else{
			getActiveTagsFail(null);
		}
	}

	private void getActiveTagsFail(String result) {
		// The error text is dropped; the empty list is the only failure signal.
		mEventHandler.post(new ArrayList<ActiveListResult_tags>());
	}

}
