package com.jh.qgp.goodsactiveinterface.dto;

/**
 * A goods-active click handed in by another component: the activity's name and its business data
 * (an ActiveDTO's JSON).
 */
public class GoodsActiveDTO {
    private String activeName;
    private String businessData;

    public String getActiveName() {
        return activeName;
    }

    public String getBusinessData() {
        return businessData;
    }
}
