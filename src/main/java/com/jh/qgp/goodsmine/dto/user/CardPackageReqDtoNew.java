package com.jh.qgp.goodsmine.dto.user;

/**
 * Asks for the logistics of a user's orders in a shop.
 */
public class CardPackageReqDtoNew {
    private String appId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
