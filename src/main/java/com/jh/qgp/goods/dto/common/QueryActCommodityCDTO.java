package com.jh.qgp.goods.dto.common;

/**
 * A goods list's filter: the shop, in-stock only, the price range (0: no bound) and the mall type
 * (0 all, 1 third party, 2 own).
 */
public class QueryActCommodityCDTO {
    private String AppId;
    private boolean HasStock;
    private double MaxPrice;
    private double MinPrice;
    private int MallAppType;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setHasStock(boolean hasStock) {
        HasStock = hasStock;
    }

    public void setMaxPrice(double maxPrice) {
        MaxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public void setMallAppType(int mallAppType) {
        MallAppType = mallAppType;
    }
}
