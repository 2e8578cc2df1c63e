package com.jh.qgp.goodsactive.coupon.event;

import com.jh.qgp.base.BaseQGPEvent;
import com.jh.qgp.goodsactive.coupon.dto.GoodsCouponCenterResDTO;

/**
 * Result of claiming one coupon; the tag is the model of the screen that claimed it.
 */
public class CouponNewEvent extends BaseQGPEvent {
    private boolean success;
    private GoodsCouponCenterResDTO coupon;
    private String failedMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GoodsCouponCenterResDTO getCoupon() {
        return coupon;
    }

    public void setCoupon(GoodsCouponCenterResDTO coupon) {
        this.coupon = coupon;
    }

    public String getFailedMsg() {
        return failedMsg;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }
}
