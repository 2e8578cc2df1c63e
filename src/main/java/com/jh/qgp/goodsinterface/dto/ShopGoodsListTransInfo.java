/*
 * Carries a shop activity's id, theme name and category from the constructor; the coupon fields
 * are not constructor arguments.
 */
package com.jh.qgp.goodsinterface.dto;

/**
 * Which shop activity's goods a shop goods list is to show.
 */
public class ShopGoodsListTransInfo {
    private String shop_ActId;
    private String shop_ThemeName;
    private String shop_Catagory;
    /**
     * Both coupon fields are null after construction.
     */
    private String couponTemplateId;
    private String couponType;

    public ShopGoodsListTransInfo(String shop_ActId, String shop_ThemeName, String shop_Catagory) {
        this.shop_ActId = shop_ActId;
        this.shop_ThemeName = shop_ThemeName;
        this.shop_Catagory = shop_Catagory;
    }

    public String getShop_ActId() {
        return shop_ActId;
    }

    public String getShop_ThemeName() {
        return shop_ThemeName;
    }

    public String getShop_Catagory() {
        return shop_Catagory;
    }

    public String getCouponTemplateId() {
        return couponTemplateId;
    }

    /**
     * The coupon template stays null until this is called.
     */
    public void setCouponTemplateId(String couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public String getCouponType() {
        return couponType;
    }
}
