package com.jh.qgp.goods.dto.shop;

import com.jh.qgp.goods.dto.common.GoodListResDTO;

/**
 * One goods of a shop's list: with its shop's name, its promotion (0 and 9999 none) and its
 * attribute type and specifications for the cart.
 */
public class CommodityListDTO extends GoodListResDTO {
    private String AppName;
    private int PromotionType;
    private int ComAttrType;

    public String getAppName() {
        return AppName;
    }

    public int getPromotionType() {
        return PromotionType;
    }

    public int getComAttrType() {
        return ComAttrType;
    }
}
