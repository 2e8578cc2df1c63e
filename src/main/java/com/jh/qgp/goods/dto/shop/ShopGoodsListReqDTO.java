package com.jh.qgp.goods.dto.shop;

import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;

import java.util.List;

/**
 * A page of a shop's goods (of a category, or those a coupon template can be used on) or of the
 * goods an ad names, in an order (as GoodListMainDTO) with a filter; PageIndex from 1.
 */
public class ShopGoodsListReqDTO {
    private String AppId;
    private String CategoryId;
    private String CouponTemplateId;
    private String CouponType;
    private List<String> CommodityIds;
    private String FieldSort;
    private String Order;
    private QueryActCommodityCDTO Filter;
    private int PageIndex;
    private int PageSize;

    public ShopGoodsListReqDTO(String appId, String categoryId, String couponTemplateId, String couponType,
            List<String> commodityIds, String fieldSort, String order, QueryActCommodityCDTO filter, int pageIndex,
            int pageSize) {
        AppId = appId;
        CategoryId = categoryId;
        CouponTemplateId = couponTemplateId;
        CouponType = couponType;
        CommodityIds = commodityIds;
        FieldSort = fieldSort;
        Order = order;
        Filter = filter;
        PageIndex = pageIndex;
        PageSize = pageSize;
    }
}
