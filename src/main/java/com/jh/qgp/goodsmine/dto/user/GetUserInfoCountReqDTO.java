package com.jh.qgp.goodsmine.dto.user;

/**
 * Asks for a user's counts in a shop.
 */
public class GetUserInfoCountReqDTO {
    private String userId;
    private String esAppId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEsAppId(String esAppId) {
        this.esAppId = esAppId;
    }
}
