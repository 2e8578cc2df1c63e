package com.jh.qgp.goodsactive.dto.promotion;

/**
 * Which promotions to list: the city, the activity, the page size and option (0 from the start,
 * 2 the page after the row sent).
 */
public class PromotionActiveReqMainDTO {
    private String CityCode;
    private String ActId;
    private int PageSize;
    private int PageOpt;
    private String RowId;
    private String RankNo;

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPageOpt(int pageOpt) {
        PageOpt = pageOpt;
    }

    public void setRowId(String rowId) {
        RowId = rowId;
    }

    public void setRankNo(String rankNo) {
        RankNo = rankNo;
    }
}
