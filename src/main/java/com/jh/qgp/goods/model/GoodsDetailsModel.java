/*
 * Holds the goods detail screen's shared state: the commodity asked for, which must be set before
 * loading, plus the detail and suits the controller stores once their requests succeed.
 */
package com.jh.qgp.goods.model;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsDetailInfo;
import com.jh.qgp.goods.dto.ServiceSettingsDTO;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsuit.dto.GoodsSuitResDTO;

import java.util.List;

/**
 * The goods detail screen's data: which commodity was asked for and its detail once loaded.
 */
public class GoodsDetailsModel extends BaseQGPModel {
    private GoodsTransInfo transInfo;
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * Stays null until the suit request succeeds.
     */
    private List<GoodsSuitResDTO> goodsSuits;

    public GoodsTransInfo getTransInfo() {
        return transInfo;
    }

    public void setTransInfo(GoodsTransInfo transInfo) {
        this.transInfo = transInfo;
    }

    public GoodsDetailInfo getGoodsDetailInfo() {
        return goodsDetailInfo;
    }

    public void setGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
        this.goodsDetailInfo = goodsDetailInfo;
    }

    /**
     * Reads through the loaded detail, so it must only be called after a successful detail load;
     * the coupon list getter below works the same way.
     */
    public List<ServiceSettingsDTO> getServiceSettingList() {
        return goodsDetailInfo.getServiceSettings();
    }

    public List<CouponDTO> getYouHuiQuanList() {
        return goodsDetailInfo.getCouponList();
    }

    public List<GoodsSuitResDTO> getGoodsSuits() {
        return goodsSuits;
    }

    public void setGoodsSuits(List<GoodsSuitResDTO> goodsSuits) {
        this.goodsSuits = goodsSuits;
    }
}
