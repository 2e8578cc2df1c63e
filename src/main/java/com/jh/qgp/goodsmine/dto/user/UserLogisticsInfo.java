package com.jh.qgp.goodsmine.dto.user;

/**
 * Where one of the user's orders is on its way.
 */
public class UserLogisticsInfo {
    private String commodityOrderId;
    private String commodityName;
    private String logisticsInfo;

    public String getCommodityOrderId() {
        return commodityOrderId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getLogisticsInfo() {
        return logisticsInfo;
    }
}
