/*
 * Drives the coupon center list and coupon claiming. Each load builds a network task whose request
 * DTO comes from the shared GoodsCouponCenterModel for the given action mode. Its callback writes
 * the results back into that model and posts a GoodsCouponCenterEvent carrying the model and the
 * mode. An empty page becomes a failure after the model is marked as having no more data, and
 * every failed load goes through the model's page-index handling. Claiming one coupon runs a
 * separate task and posts a CouponNewEvent, and it updates the model only when the server reports
 * success.
 */
package com.jh.qgp.goodsactive.coupon.controller;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.dto.GetConponReqDTO;
import com.jh.qgp.goods.dto.GetConponResDTO;
import com.jh.qgp.goodsactive.coupon.dto.CouponCenterResDTO;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterReqDTO;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;
import com.jh.qgp.goodsactive.coupon.event.CouponNewEvent;
import com.jh.qgp.goodsactive.coupon.event.GoodsCouponCenterEvent;
import com.jh.qgp.goodsactive.coupon.model.GoodsCouponCenterModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

public class GoodsCouponCenterController extends BaseQGPFragmentController<GoodsCouponCenterModel> implements ICommonAction {

    public GoodsCouponCenterController(Context context) {
        super(context);
    }

    /**
     * The three ICommonAction entry points differ only in the ActionModeEnum they pass on; the
     * argument of the up and down variants is ignored.
     */
    @Override
    public void getInitInfo() {
        getCouponCenterInfo(ActionModeEnum.INIT_LOAD);
    }
    
    @Override
    public void getInfoUp(Object obj) {
        getCouponCenterInfo(ActionModeEnum.UP_LOAD);
    }
    
    @Override
    public void getInfoDown(Object obj) {
        getCouponCenterInfo(ActionModeEnum.DOWN_LOAD);
    }
    
    /**
     * Stores the shop id on the model first, so the model already holds it when the load task asks
     * the model for its request DTO.
     */
    public void getInitInfo(String shopHomeId) {
        mModel.setHomeShopId(shopHomeId);
        getInitInfo();
    }
    
    /**
     * actionMode is captured by both the callback and initReqDto, so each task's request and
     * result handling stay tied to the mode it was started with, even when loads overlap.
     */
    public void getCouponCenterInfo(final ActionModeEnum actionMode) {
        BaseNetTask cpTask = new BaseNetTask<GoodsCouponCenterReqDTO, CouponCenterResDTO>(DataUtils.getAppSystemContext(),
                new IGetDataCallBack<CouponCenterResDTO>() {
                    @Override
                    public void getDataSuccess(CouponCenterResDTO results, String method) {
                        handleSuccessData(results, method, actionMode);
                    }
                    @Override
                    public void getDataFailed(String errMsg, String method) {
                        handleFailedData(errMsg, method, actionMode);
                    }
                }, HttpUtils.getGoodsCouponCenterURL(), "获取优惠券信息失败",
                CouponCenterResDTO.class, false) {
            @Override
            public GoodsCouponCenterReqDTO initReqDto() {
                return mModel.getReqDTO(actionMode);
            }
        };
        // The base controller runs the task, and results come back through the callback above.
        addTask(cpTask);
    }
    
    /**
     * An empty record list counts as a failure. For example, a pull-up that returns zero records
     * sets hasMore to false and then goes through handleFailedData, so listeners get a failed
     * event with the no-more-data message.
     */
    private void handleSuccessData(CouponCenterResDTO results, String method,
            ActionModeEnum actionMode) {
        if (DataUtils
                .isListEmpty(results.getRecordCollection())) {
            mModel.setHasMore(false);
            handleFailedData("没有更多数据", method, actionMode);
        } else {
            handleLiveListSuccessData(results.getRecordCollection(),
                    actionMode);
        }
    }
    
    /**
     * 处理列表数据
     * 
     * @param liveListDto
     * @param actionMode
     */
    private void handleLiveListSuccessData(
            List<GoodsCouponCenterResDTO> liveListDto,
            ActionModeEnum actionMode) {
        // The model takes the list for this action mode before the event is posted, so listeners
        // that read the model from the event tag see the updated data.
        mModel.setLiveListData(actionMode, liveListDto);
        GoodsCouponCenterEvent liveListEvent = new GoodsCouponCenterEvent(
                true, null, mModel);
        liveListEvent.setAm(actionMode);
        mEventHandler.post(liveListEvent);
    }
    
    /**
     * 处理失败情况
     * 
     * @param errMsg
     * @param method
     * @param actionMode
     */
    private void handleFailedData(String errMsg, String method,
            ActionModeEnum actionMode) {
        // Runs for network errors and for empty pages alike, so the model's page index is adjusted
        // in both cases before listeners are told.
        mModel.setPageIndexByFailed();
        GoodsCouponCenterEvent liveListEvent = new GoodsCouponCenterEvent(
                false, errMsg, mModel);
        liveListEvent.setAm(actionMode);
        mEventHandler.post(liveListEvent);
    }
    
    /**
     * Claims one coupon for the current user. couponDto is captured so that both callbacks can
     * report which coupon the result belongs to.
     */
    public void submitGetYouHuiQuan(final GoodsCouponCenterResDTO couponDto){
        JHBaseTask getYouHuiQuanTask = new BaseNetTask<GetConponReqDTO, GetConponResDTO>(
                AppSystem.getInstance().getContext(),
                new IGetDataCallBack<GetConponResDTO>() {

                    @Override
                    public void getDataSuccess(GetConponResDTO results,
                            String method) {
                        // A reply can arrive with isSuccess false; the event then reports a
                        // failure with the server's info text as the message.
                        CouponNewEvent event = new CouponNewEvent();
                        event.setSuccess(results.isIsSuccess());
                        event.setCoupon(couponDto);
                        event.setFailedMsg(results.getInfo());
                        event.setTag(mModel);
                        // Only a confirmed claim updates the model, so the coupon state stays as
                        // it was after a refusal or a network error.
                        if(results.isIsSuccess()){
                            mModel.setCouponGetSuccess(couponDto);
                        }
                        mEventHandler.post(event);
                    }

                    @Override
                    public void getDataFailed(String errMsg, String method) {
                        CouponNewEvent event = new CouponNewEvent();
                        event.setSuccess(false);
                        event.setFailedMsg(errMsg);
                        event.setTag(mModel);
                        event.setCoupon(couponDto);
                        mEventHandler.post(event);
                    }
                }, HttpUtils.bindCouponURL(), "领取优惠券失败",
                GetConponResDTO.class, false) {

            @Override
            public GetConponReqDTO initReqDto() {
                // The template id comes from the coupon's id, the user from the current login
                // context and the app id from AppSystem. ReqDTO is an inner class, so it must be
                // created through the root instance.
                GetConponReqDTO root = new GetConponReqDTO();
                GetConponReqDTO.ReqDTO inParam = root.new ReqDTO();
                inParam.setConponTemplateId(couponDto.getId());
                inParam.setBindUserId(ContextDTO.getCurrentUserId());
                inParam.setEsAppId(AppSystem.getInstance().getAppId());
                root.setNewCoupon(inParam);
                return root;
            }
        };
        addTask(getYouHuiQuanTask);
    }
}
