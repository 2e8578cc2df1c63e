/*
 * Event that GoodsCouponCenterController posts after each coupon list load. It carries the success
 * flag, an optional failure message and the action mode, plus the model holding the list through
 * the base tag.
 */
package com.jh.qgp.goodsactive.coupon.event;

import com.jh.qgp.base.BaseQGPEvent;
import com.jh.qgp.contacts.ActionModeEnum;

public class GoodsCouponCenterEvent extends BaseQGPEvent {
    private String failedMsg;  // 失败原因
    private boolean isSuccess; // 是否获取成功
    private ActionModeEnum am;
    public String getFailedMsg() {
        return failedMsg;
    }
    public boolean isSuccess() {
        return isSuccess;
    }
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public GoodsCouponCenterEvent(boolean isSuccess, String failedMsg){
        this.isSuccess = isSuccess;
        this.failedMsg = failedMsg;
    }
    /**
     * The controller uses this form both times, so receivers can read the model from the tag.
     */
    public GoodsCouponCenterEvent(boolean isSuccess, String failedMsg,
            Object tag){
        this.isSuccess = isSuccess;
        this.failedMsg = failedMsg;
        super.setTag(tag);
    }
    public ActionModeEnum getAm() {
        return am;
    }
    /**
     * Set after construction; it stays null unless a caller sets it.
     */
    public void setAm(ActionModeEnum am) {
        this.am = am;
    }
}
