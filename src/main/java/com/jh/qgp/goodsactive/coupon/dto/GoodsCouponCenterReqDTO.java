package com.jh.qgp.goodsactive.coupon.dto;

/**
 * The coupon center's request: coupons shown in the center, on the condition's shops and page.
 */
public class GoodsCouponCenterReqDTO {
    private boolean Centre;
    private CouponTemplateUsableRequestDTO Condition;

    public void setCentre(boolean centre) {
        Centre = centre;
    }

    public void setCondition(CouponTemplateUsableRequestDTO condition) {
        Condition = condition;
    }
}
