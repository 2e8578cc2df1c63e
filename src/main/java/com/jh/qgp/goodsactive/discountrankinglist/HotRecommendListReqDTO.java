package com.jh.qgp.goodsactive.discountrankinglist;

/**
 * The hot ranking list's request: {Appid, Limit} (the app and how many goods to return).
 */
public class HotRecommendListReqDTO {
    private String Appid;
    private int Limit;

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    public int getLimit() {
        return Limit;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }
}
