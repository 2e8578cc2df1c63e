package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * Which commodity a goods screen is to show: the commodity, the activity it is sold in, its app and
 * the shop's app.
 */
public class GoodsTransInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String actId;
    private String commodityId;
    private String commodityName;
    private String commodityAppId;
    private String homeShopAppId;

    public GoodsTransInfo() {
    }

    /** The last argument is part of the callers' form; nothing reads it. */
    public GoodsTransInfo(String commodityId, String commodityName, String commodityAppId, boolean unused) {
        this(null, commodityId, commodityName, commodityAppId, unused);
    }

    /** The last argument is part of the callers' form; nothing reads it. */
    public GoodsTransInfo(String actId, String commodityId, String commodityName, String commodityAppId, boolean unused) {
        this.actId = actId;
        this.commodityId = commodityId;
        this.commodityName = commodityName;
        this.commodityAppId = commodityAppId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityAppId() {
        return commodityAppId;
    }

    public void setCommodityAppId(String commodityAppId) {
        this.commodityAppId = commodityAppId;
    }

    public String getHomeShopAppId() {
        return homeShopAppId;
    }

    public void setHomeShopAppId(String homeShopAppId) {
        this.homeShopAppId = homeShopAppId;
    }
}
