/*
 * Exposes the gift promotion of the goods held by a shared GoodsDetailsModel: its title, its valid
 * time range and its gift list. Each getter reads the present afresh through
 * goodsDetailModel.getGoodsDetailInfo().getPresent(), so results follow whatever detail info that
 * model holds at call time. The detail info and its present must be non-null before any getter is
 * called.
 */
package com.jh.qgp.goodpresent.model;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.goods.dto.GoodsDetailInfo;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.qgppubliccomponentinterface.dto.GoodsPresent;
import com.jh.qgp.qgppubliccomponentinterface.dto.PresentDTO;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 商品赠品页面的model
 */
public class GoodsPresentModel extends BaseQGPModel {

    private GoodsDetailsModel goodsDetailModel;

    public GoodsPresentModel(GoodsDetailsModel goodsDetailModel) {
        this.goodsDetailModel = goodsDetailModel;
    }

    /**
     * 获取商品赠品的活动信息标题
     */
    public String getGoodsPresentInfo() {
        GoodsDetailInfo goodsDetailInfo = goodsDetailModel.getGoodsDetailInfo();
        return goodsDetailInfo.getPresent().getTitle();
    }

    /**
     * 获取赠品活动有效时间
     */
    public String getGoodsPresentTimeInfo() {
        GoodsPresent goodsPresent = goodsDetailModel.getGoodsDetailInfo().getPresent();
        // Both ends use the pattern yyyy-MM-dd HH:mm and are joined by 至, giving text of the form
        // begin至end. A fresh formatter is built for each value, so no formatter state is shared
        // between calls.
        String beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(goodsPresent.getBeginTime());
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(goodsPresent.getEndTime());
        return beginTime + "至" + endTime;
    }

    /**
     * 获取赠品列表
     */
    public List<PresentDTO> getGoodsPresentList() {
        return goodsDetailModel.getGoodsDetailInfo().getPresent().getItems();
    }
}
