package com.jh.qgp.goodsactive.dto.appointment;

/**
 * A page of a shop's presale (PreSellType 3) or appointment (1) goods: PageOpt 0 from the start,
 * 2 after the goods RowId / RankNo.
 */
public class AppointGoodsReqMainDTO {
    private String AppId;
    private String CityCode;
    private int PageSize;
    private int PreSellType;
    private int PageOpt;
    private Integer RankNo;
    private Integer RowId;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPreSellType(int preSellType) {
        PreSellType = preSellType;
    }

    public void setPageOpt(int pageOpt) {
        PageOpt = pageOpt;
    }

    public void setRankNo(Integer rankNo) {
        RankNo = rankNo;
    }

    public void setRowId(Integer rowId) {
        RowId = rowId;
    }
}
