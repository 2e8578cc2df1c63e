package com.jh.qgp.goodsmine.dto.user;

/**
 * Asks for a user's card package in a shop.
 */
public class CardPackageReqDto {
    private String appId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
