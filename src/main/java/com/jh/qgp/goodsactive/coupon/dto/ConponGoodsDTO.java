/*
 * Plain data holder pairing a coupon template id with a goods id, with no logic beyond its getters
 * and setters.
 */
package com.jh.qgp.goodsactive.coupon.dto;

public class ConponGoodsDTO {
    private String CouponTemplateId;
    private String  GoodsId;
    public String getCouponTemplateId() {
        return CouponTemplateId;
    }
    public void setCouponTemplateId(String couponTemplateId) {
        CouponTemplateId = couponTemplateId;
    }
    public String getGoodsId() {
        return GoodsId;
    }
    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }
    
}
