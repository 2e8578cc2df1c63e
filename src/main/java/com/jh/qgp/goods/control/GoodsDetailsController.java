/*
 * Sends the goods detail screen's three requests as tasks on ConcurrenceExcutor: the detail, the
 * suits and a coupon claim, each with a request map built in the task's initReqDto. The detail and
 * suit results are written into the shared GoodsDetailsModel before the caller's callback runs, so
 * anything reading the model from that callback already sees them. The detail and suit requests
 * read the commodity from the model's trans info, so setTransInfo must be called first.
 */
package com.jh.qgp.goods.control;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsDetailInfo;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;
import com.jh.qgp.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the commodity's detail into the model and claims its coupons for the signed-in user.
 */
public class GoodsDetailsController {
    private final Context context;
    private final GoodsDetailsModel model;

    public GoodsDetailsController(Context context, GoodsDetailsModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Wraps the caller's callback so the model gets the detail first; failures pass straight
     * through with the service's message.
     */
    public void loadGoodsDetail(final IGetDataCallBack<GoodsDetailInfo> callback) {
        // Read once, when the task is queued, so a later change to the model's trans info does not
        // alter this request.
        final GoodsTransInfo info = model.getTransInfo();
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, String>, GoodsDetailInfo>(context,
                new IGetDataCallBack<GoodsDetailInfo>() {
                    @Override
                    public void getDataSuccess(GoodsDetailInfo detail, String flag) {
                        model.setGoodsDetailInfo(detail);
                        callback.getDataSuccess(detail, flag);
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        callback.getDataFailed(errorMessage, flag);
                    }
                }, HttpUtils.getGoodsDetailURL(), "商品信息加载失败", GoodsDetailInfo.class) {
            @Override
            public Map<String, String> initReqDto() {
                Map<String, String> request = new HashMap<>();
                request.put("commodityId", info.getCommodityId());
                request.put("actId", info.getActId());
                // Sends the commodity's own app id when the trans info has one, and the running
                // app's id otherwise.
                request.put("appId", info.getCommodityAppId() != null ? info.getCommodityAppId() : AppSystem.getInstance().getAppId());
                request.put("userId", ContextDTO.getCurrentUserId());
                return request;
            }
        });
    }

    /** Loads the suits (优惠套装) of the commodity into the model. */
    public void loadGoodsSuits(final IGetDataCallBack<List<GoodsSuitResDTO>> callback) {
        final GoodsTransInfo info = model.getTransInfo();
        // Uses the same wrapping as the detail load: the suits go into the model, then to the
        // caller. The request carries only the commodity id.
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, String>, List<GoodsSuitResDTO>>(context,
                new IGetDataCallBack<List<GoodsSuitResDTO>>() {
                    @Override
                    public void getDataSuccess(List<GoodsSuitResDTO> suits, String flag) {
                        model.setGoodsSuits(suits);
                        callback.getDataSuccess(suits, flag);
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        callback.getDataFailed(errorMessage, flag);
                    }
                }, HttpUtils.getGoodsSuitURL(), "套装加载失败", GoodsSuitResDTO.class, true) {
            @Override
            public Map<String, String> initReqDto() {
                Map<String, String> request = new HashMap<>();
                request.put("commodityId", info.getCommodityId());
                return request;
            }
        });
    }

    /** Claims the coupon for the signed-in user; on success the coupon is marked claimed. */
    public void drawCoupon(final CouponDTO coupon, final IGetDataCallBack<CouponDTO> callback) {
        // The service answers with a plain JSON object rather than a typed DTO; a transport
        // failure goes to getDataFailed with its own message.
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, String>, JsonObject>(context,
                new IGetDataCallBack<JsonObject>() {
                    @Override
                    public void getDataSuccess(JsonObject answer, String flag) {
                        // Success needs IsSuccess to be both present and true. A missing flag
                        // counts as failure, and the message is then the answer's Message or, if
                        // there is none, the fixed fallback text.
                        if (answer.has("IsSuccess") && answer.get("IsSuccess").getAsBoolean()) {
                            // The caller's own coupon object is marked drawn and handed back, so
                            // any view holding that instance sees the change.
                            coupon.setIsDraw(true);
                            callback.getDataSuccess(coupon, flag);
                        } else {
                            callback.getDataFailed(answer.has("Message") ? answer.get("Message").getAsString() : "领取失败", flag);
                        }
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        callback.getDataFailed(errorMessage, flag);
                    }
                }, HttpUtils.getDrawCouponURL(), "领取失败", JsonObject.class) {
            @Override
            public Map<String, String> initReqDto() {
                Map<String, String> request = new HashMap<>();
                // The claim names the coupon, the current user and the running app's id, never the
                // commodity's app id.
                request.put("couponId", coupon.getId());
                request.put("userId", ContextDTO.getCurrentUserId());
                request.put("appId", AppSystem.getInstance().getAppId());
                return request;
            }
        });
    }
}
