package com.jh.qgp.base;

import com.jh.framework.base.IBaseModel;

/**
 * The data of a QGP screen; the shop it shows (the "shophome_appid" extra of its screen).
 */
public class BaseQGPModel implements IBaseModel {
    private String homeShopId;

    public String getHomeShopId() {
        return homeShopId;
    }

    public void setHomeShopId(String homeShopId) {
        this.homeShopId = homeShopId;
    }
}
