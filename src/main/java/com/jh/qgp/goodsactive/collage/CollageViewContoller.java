/*
 * Fetches the group-buy block data for a CollageViewModel and reports the outcome as a
 * SecondsKillEvent on the event handler set by the view. getInitInfo builds a network task whose
 * request body comes from the model and whose response is parsed as PreSaleViewResDTO. A
 * successful response is stored in the model before the event is posted, so the view can read it
 * while handling the event. Every event carries the model as its tag, which lets only the owning
 * view react.
 */
package com.jh.qgp.goodsactive.collage;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPViewController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.presale.PreSaleViewResDTO;
import com.jh.qgp.utils.HttpUtils;

public class CollageViewContoller extends BaseQGPViewController<CollageViewModel>
		implements IExtraCommonAction {

	public CollageViewContoller(Context context) {
		super(context);
	}

	@Override
	public void reLoadData() {

	}

	@Override
	public void getInitInfo() {
		JHBaseTask goodsTasknew = new BaseNetTask<CollageViewReqDTO, PreSaleViewResDTO>(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<PreSaleViewResDTO>() {
					@Override
					public void getDataSuccess(PreSaleViewResDTO result,
							String flag) {
						// A null result or isSuccess false counts as failure. The message is the
						// result's own when it is non-empty, otherwise the default "获取拼团信息失败"
						// (failed to get group-buy info).
						if (result != null && result.isSuccess()) {
							mModel.setData(result.getData());
							SecondsKillEvent event = new SecondsKillEvent();
							event.setSuccess(true);
							event.setTag(mModel);
							mEventHandler.post(event);
						} else {
							String notifyMsg;
							if (result != null && !TextUtils.isEmpty(result.getMessage())) {
								notifyMsg = result.getMessage();
							} else {
								notifyMsg = "获取拼团信息失败";
							}
							SecondsKillEvent event = new SecondsKillEvent();
							event.setSuccess(false);
							event.setFailedMsg(notifyMsg);
							event.setTag(mModel);
							mEventHandler.post(event);
						}
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						// On a request failure the model's data is left untouched, so any earlier
						// data stays in place.
						SecondsKillEvent event = new SecondsKillEvent();
						event.setSuccess(false);
						event.setFailedMsg(errmsg);
						event.setTag(mModel);
						mEventHandler.post(event);
					}

				}, HttpUtils.getDiyGroupComdtyInfo(), "获取拼团信息失败",
				PreSaleViewResDTO.class) {

			@Override
			public CollageViewReqDTO initReqDto() {
				// The task calls this to build the request body, so mModel must already be set
				// through setmIBaseModel, as CollageView.initMVC does.
				return mModel.getRequstDTO();
			}

		};

		addTask(goodsTasknew);
	}

}
