package com.jh.qgp.goods.dto.common;

/**
 * A page of an activity's goods: the activity, the shop, the city, the filter, the order
 * (FieldSort 0 own order, 1 price, 2 sales; Order 1 ascending, 2 descending) and the page
 * (PageOpt 0 from the start, 2 after the goods CommidityId / RankNo).
 */
public class GoodListMainDTO {
    private String CityCode;
    private String ActId;
    private int PageSize;
    private String AppId;
    private QueryActCommodityCDTO Filter;
    private int PageOpt;
    private String CommidityId;
    private Integer RankNo;
    private String FieldSort;
    private String Order;

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setFilter(QueryActCommodityCDTO filter) {
        Filter = filter;
    }

    public void setPageOpt(int pageOpt) {
        PageOpt = pageOpt;
    }

    public void setCommidityId(String commidityId) {
        CommidityId = commidityId;
    }

    public void setRankNo(Integer rankNo) {
        RankNo = rankNo;
    }

    public void setFieldSort(String fieldSort) {
        FieldSort = fieldSort;
    }

    public void setOrder(String order) {
        Order = order;
    }
}
