/*
 * Holds a recommendation answer: a success flag, a message, and the goods wrapped in
 * NewPromotionInfo, whose getData gives the list.
 */
package com.jh.qgp.goodsmine.dto.user;

/**
 * Whether the recommended goods came back, with them or why not.
 */
public class NewPromotionResp {
    private boolean success;
    private String message;
    /**
     * Null until set; the goods list itself sits inside, under getData.
     */
    private NewPromotionInfo commodities;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NewPromotionInfo getCommodities() {
        return commodities;
    }

    public void setCommodities(NewPromotionInfo commodities) {
        this.commodities = commodities;
    }
}
