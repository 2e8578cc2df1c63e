package com.jh.qgp.goodsmine.dto.user;

/**
 * The recommendation request as the service takes it.
 */
public class NewPromotionReqParam {
    private NewPromotionReq param;

    public void setParam(NewPromotionReq param) {
        this.param = param;
    }
}
