package com.jh.qgp.goodsmine.dto.user;

/**
 * The answer about the user's orders on their way, also posted when it can't be had.
 */
public class UserLogisticsInfoResp {
    private boolean success;
    private String message;
    private UserLogisticsInfoResp_Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserLogisticsInfoResp_Data getData() {
        return data;
    }
}
