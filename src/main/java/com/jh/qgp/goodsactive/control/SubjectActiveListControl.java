/*
 * Loads one page of goods for an activity tag and publishes the outcome as an
 * ActiveListResult_goodsEvent on the controller's event handler. getActiveGoodsList builds a
 * BaseNetTask and hands it to addTask. The task's callback sends the response to
 * getActiveGoodsListSuccess or getActiveGoodsListFail. Both build the same event type and stamp it
 * with the requested tagId, so a receiver can tell which tag's list the event answers.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.goodsactive.dto.ActiveListBaseReq;
import com.jh.qgp.goodsactive.dto.ActiveListReq;
import com.jh.qgp.goodsactive.dto.ActiveListResp;
import com.jh.qgp.goodsactive.dto.ActiveListResult_goods;
import com.jh.qgp.goodsactive.dto.ActiveListResult_goodsEvent;
import com.jh.qgp.goodsactive.model.SubjectActiveListModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectActiveListControl extends BaseQGPFragmentController<SubjectActiveListModel>{

	public SubjectActiveListControl(Context context) {
		super(context);
	}
	
	/**
	 * 获取活动商品列表
	 */
	public void getActiveGoodsList(final String activityid,final String tagId,final String page){
		// This is the same endpoint the tag controller calls; the request body decides whether
		// goods or tags come back.
		final String url = HttpUtils.getSpecialActiveListUrl();
		// The anonymous callback captures tagId, so each response is matched to the tag that was
		// current when this call was made, even if several calls overlap.
		BaseNetTask<ActiveListBaseReq, ActiveListResp> task = new BaseNetTask<ActiveListBaseReq, ActiveListResp>(DataUtils.getAppSystemContext(),new IGetDataCallBack<ActiveListResp>() {

			@Override
			public void getDataSuccess(ActiveListResp result, String flag) {
				getActiveGoodsListSuccess(result,tagId);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				getActiveGoodsListFail(errmsg,tagId);
			}
		}, url, "活动标签加载失败！", ActiveListResp.class, false) {

			@Override
			public ActiveListBaseReq initReqDto() {
				ActiveListReq req = new ActiveListReq();
				req.setActivityId(activityid);
				req.setTagId(tagId);
				req.setPage(page);
				ActiveListBaseReq baseReq = new ActiveListBaseReq();
				baseReq.setRequest(req);
				return baseReq;
			}
		};
		addTask(task);
	}

	private void getActiveGoodsListSuccess(ActiveListResp result,String tagid) {
		// A response without a data block gives a null goods list rather than an error.
		List<ActiveListResult_goods> goods = result.getData() == null ? null : result.getData().getCommoditys();
		ActiveListResult_goodsEvent goodsEvent = new ActiveListResult_goodsEvent();
		// An empty page counts as unsuccessful even when the server reports success; for example,
		// isSuccess true with zero commoditys posts success=false together with that list.
		goodsEvent.setSuccess(result.isSuccess()&&!DataUtils.isListEmpty(goods));
		goodsEvent.setGoodLists(goods);
		goodsEvent.setTagid(tagid);
		mEventHandler.post(goodsEvent);  
	}

	private void getActiveGoodsListFail(String errorMsg,String tagid) {
		ActiveListResult_goodsEvent goodsEvent = new ActiveListResult_goodsEvent();
		goodsEvent.setSuccess(false);
		goodsEvent.setMsg(errorMsg);
		// Unlike the success path, whose list may be null, the failure path always posts a
		// non-null empty list with the error message.
		goodsEvent.setGoodLists(new ArrayList<ActiveListResult_goods>());
		goodsEvent.setTagid(tagid);
		mEventHandler.post(goodsEvent);
	}
}
