/*
 * Fetches four kinds of data for the "mine" page: card-package assets, order/collection/cart
 * counts, logistics info and promotion items. Each public method creates a network task whose
 * initReqDto builds the request, then queues it with addTask. Each callback goes to a success or
 * failure handler, which may store the result in mModel and then posts an event object on
 * mEventHandler for listeners. The card-package and logistics requests are skipped when the user
 * id is empty. The count request takes its body from mModel, so the model must be filled before
 * getOrderWithCollectInfo runs.
 */
package com.jh.qgp.goodsmine.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.goodsmine.dto.user.CardPackageEventDto;
import com.jh.qgp.goodsmine.dto.user.CardPackageReqDto;
import com.jh.qgp.goodsmine.dto.user.CardPackageReqDtoNew;
import com.jh.qgp.goodsmine.dto.user.CardPackageRespDto;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountReqDTO;
import com.jh.qgp.goodsmine.dto.user.NewPromotionInfo;
import com.jh.qgp.goodsmine.dto.user.NewPromotionReq;
import com.jh.qgp.goodsmine.dto.user.NewPromotionReqParam;
import com.jh.qgp.goodsmine.dto.user.NewPromotionResp;
import com.jh.qgp.goodsmine.dto.user.UserLogisticsInfoResp;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.model.QGPMineFragmentModel;
import com.jh.qgp.goodsmine.task.GetUserInfoCountTask;
import com.jh.qgp.goodsmineinterface.dto.GetUserInfoCountResDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

/**
 * 我的Fragment控制层
 */
public class QGPMineFragmentControl extends BaseQGPFragmentController<QGPMineFragmentModel> {

	public QGPMineFragmentControl(Context context) {
		super(context);
	}

	/**
	 * Both count callbacks share this one event instance. Each post changes and re-sends the same
	 * object, so each handler sets success, the message where needed, and the type before posting.
	 */
	private GetUserInfoEvent getUserInfoEvent = new GetUserInfoEvent();
	/**
	 * 功能描述：活动卡包获取
	 */
	public void getCardPackageInfoByNet(final String currentUserId, final String appId) {
		String errorMsg = "资产信息未获取！";
		// A null or empty user id queues nothing, and no CardPackageEventDto is posted, so
		// listeners get no callback at all.
		if(!TextUtils.isEmpty(currentUserId)){
		BaseNetTask<CardPackageReqDto, List<CardPackageRespDto>> t = new BaseNetTask<CardPackageReqDto, List<CardPackageRespDto>>(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<CardPackageRespDto>>() {
					@Override
					public void getDataSuccess(List<CardPackageRespDto> list, String flag) {
						getCardPackageInfoSuccess(list);
					}

					@Override
					public void getDataFailed(String err, String flag) {
						getCardPackageInfoFail(err);
					}
				}, HttpUtils.getCardPackageInfo(), errorMsg, CardPackageRespDto.class, true) {
			@Override
			public CardPackageReqDto initReqDto() {
				CardPackageReqDto dto = new CardPackageReqDto();
				dto.setAppId(appId);
				dto.setUserId(currentUserId);
				return dto;
			}
		};
		addTask(t);
		}
	}

	/**
	 * 功能描述：获取活动卡包信息成功
	 * @param dtos 卡包数据
	 */
	private void getCardPackageInfoSuccess(List<CardPackageRespDto> dtos){
		CardPackageEventDto cardPackageEventDto = new CardPackageEventDto();
		cardPackageEventDto.setIs_success(true);
		// The list is stored before the event is posted, so a listener that reads mModel on
		// receipt sees the new data. A null list is stored as is.
		mModel.setCardPackageLists(dtos);
		mEventHandler.post(cardPackageEventDto);
	}
	/**
	 * 功能描述：获取活动卡包信息失败
	 *
	 */
	private void getCardPackageInfoFail(String err){
		CardPackageEventDto cardPackageEventDto = new CardPackageEventDto();
		// On failure the model's earlier card-package list is left untouched, and only the error
		// text travels in the event.
		cardPackageEventDto.setIs_success(false);
		cardPackageEventDto.setMsg(err);
		mEventHandler.post(cardPackageEventDto);
	}
	/**
	 * 功能描述：获取订单/收藏/购物车数
	 */
	public void getOrderWithCollectInfo() {
		GetUserInfoCountTask task = new GetUserInfoCountTask(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<GetUserInfoCountResDTO>() {
					@Override
					public void getDataSuccess(GetUserInfoCountResDTO result,
											   String flag) {
						OrderWithCollectInfoSuccess(result);
					}

					@Override
					public void getDataFailed(String err, String flag) {
						OrderWithCollectInfoFail(err);
					}
				}) {

			@Override
			public GetUserInfoCountReqDTO initReqDto() {
				// The request body is whatever the model holds when the task builds it; this
				// method takes no arguments of its own.
				return mModel.getUserInfoCountReqInfo();
			}
		};
		addTask(task);

	}

	private void OrderWithCollectInfoSuccess(GetUserInfoCountResDTO result) {
		// A null result on the success path is treated as a failure with a fixed message, and the
		// previous counts in the model are kept.
		if (result != null) {
			mModel.setCountResDTO(result);
			getUserInfoEvent.setSuccess(true);
		} else {
			getUserInfoEvent.setSuccess(false);
			getUserInfoEvent.setErrorMessage("获取用户数量信息失败");
		}
		// The type is set on every path so receivers can tell a count event from other
		// GetUserInfoEvent types.
		getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
		mEventHandler.post(getUserInfoEvent);
	}
	private void OrderWithCollectInfoFail(String err) {
		getUserInfoEvent.setSuccess(false);
		getUserInfoEvent.setErrorMessage(err);
		getUserInfoEvent.setType(GetUserInfoEvent.USER_INFO_COUNT);
		mEventHandler.post(getUserInfoEvent);
	}

	/**
	 * 功能描述：查询物流信息
	 */
	public void getUserLogisticsInfo(final String currentUserId, final String appId) {
		String errorMsg = "物流信息加载失败！";
		// Same guard as for the card package: with an empty user id nothing is queued or posted.
		if(!TextUtils.isEmpty(currentUserId)){
			BaseNetTask<CardPackageReqDtoNew, UserLogisticsInfoResp> t = new BaseNetTask<CardPackageReqDtoNew, UserLogisticsInfoResp>(AppSystem.getInstance().getContext(),
					new IGetDataCallBack<UserLogisticsInfoResp>() {
						@Override
						public void getDataSuccess(UserLogisticsInfoResp baseResponse, String flag) {
							getUserLogisticsInfoSuccess(baseResponse);
						}

						@Override
						public void getDataFailed(String err, String flag) {
							getUserLogisticsInfoFailed(err);
						}
					}, HttpUtils.getUserLogisticsInfo(), errorMsg, UserLogisticsInfoResp.class, false) {
				@Override
				public CardPackageReqDtoNew initReqDto() {
					CardPackageReqDtoNew dto = new CardPackageReqDtoNew();
					dto.setAppId(appId);
					dto.setUserId(currentUserId);
					return dto;
				}
			};
			addTask(t);
		}
	}


	/**
	 * 获取物流信息成功
	 * @param result
	 */
    protected void getUserLogisticsInfoSuccess(UserLogisticsInfoResp result){
		// The response object itself is posted. Failure also posts a UserLogisticsInfoResp, so
		// receivers tell the outcomes apart by its contents, such as the message set on failure.
		mEventHandler.post(result);
	}

	/**
	 * 获取物流信息失败
	 * @param errmsg
	 */
	protected void getUserLogisticsInfoFailed(String errmsg){
		// The error text is wrapped in an otherwise empty response so listeners receive one event
		// type for both outcomes.
		UserLogisticsInfoResp resp = new UserLogisticsInfoResp();
		resp.setMessage(errmsg);
		mEventHandler.post(resp);
	}

	/**
	 * 获取新积分点滴信息
	 */
	public void getGetYJDianDiInfo(String appId, String sceneId, String userId, String category, String pageOpt, String pageSize, String rankNo) {
		// The request is built from fixed values and from the login state at the time the task
		// runs, which decides the user id sent.
		BaseNetTask<NewPromotionReqParam, NewPromotionInfo> task = new BaseNetTask<NewPromotionReqParam, NewPromotionInfo>(AppSystem.getInstance().getContext(), new IGetDataCallBack<NewPromotionInfo>() {
			@Override
			public void getDataSuccess(NewPromotionInfo result, String flag) {
				getGetNewPromotionInfoSuccess(result);
			}

			@Override
			public void getDataFailed(String err, String flag) {
				getGetNewPromotionInfoFailed(err);
			}
		}, HttpUtils.getUserYJDianDiInfo(), "易捷点滴物流信息加载失败！", NewPromotionInfo.class, false) {
			@Override
			public NewPromotionReqParam initReqDto() {
				NewPromotionReq req = new NewPromotionReq();
				NewPromotionReqParam param = new NewPromotionReqParam();
                //appid、sceneId的属性值固定传入
				req.setAppid("jinHe");
				req.setSceneId("favPage");
				//esappid，取当前应用的APPID
                req.setEsappid(AppSystem.getInstance().getAppId());
                //获取用户，注意此处！游客状态下传入得Id为AAAAAAAA-AAAA-AAAA-AAAA-AAAAAAAAAAAA;登陆后正常取自身userId即可
                ILoginService.getIntance().isUserLogin();
                //判断是否已经登陆
                if (ILoginService.getIntance().isUserLogin()) {
                    //得到当前用户的用户Id
                     req.setUserId(DataUtils.getYJUserId());
                } else {
                    //未登录状态下被调用
					req.setUserId("AAAAAAAA-AAAA-AAAA-AAAA-AAAAAAAAAAAA");
                }
				//可传空
				req.setCategory(null);
				//一些非固定变量，需注意，按照规则传入
				req.setPageOpt(1);
				// Asks for the first page with four items per page, ranked from 0.
				req.setPageSize(4);
				req.setRankNo(0);
				// The filled request is sent nested as the param of the wrapper object.
				param.setParam(req);
				return param;
			}
		};
		addTask(task);


	}

	/**
	 * 获取新积分点滴成功！
	 * @param result
	 */
	protected void getGetNewPromotionInfoSuccess(NewPromotionInfo result) {
		// The result is wrapped with a success flag of true. Failure posts the same
		// NewPromotionResp type with the flag false, so receivers check that flag.
		NewPromotionResp promotionResp = new NewPromotionResp();
		promotionResp.setSuccess(true);
		promotionResp.setCommodities(result);
		mEventHandler.post(promotionResp);
	}

	/**
	 * 获取新积分点滴失败！
	 *
	 * @param errmsg
	 */
	protected void getGetNewPromotionInfoFailed(String errmsg) {
		// Logs the error under a fixed tag before posting the failure event.
		Log.e("TAG", errmsg.toString() + "");
		NewPromotionResp promotionResp = new NewPromotionResp();
		promotionResp.setSuccess(false);
		promotionResp.setMessage(errmsg);
		mEventHandler.post(promotionResp);
	}

}
