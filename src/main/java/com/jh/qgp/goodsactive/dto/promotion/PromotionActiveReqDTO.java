package com.jh.qgp.goodsactive.dto.promotion;

/** The promotion list's request: {param: ...}. */
public class PromotionActiveReqDTO {
    private PromotionActiveReqMainDTO param;

    public void setParam(PromotionActiveReqMainDTO param) {
        this.param = param;
    }
}
