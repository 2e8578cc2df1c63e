/*
 * Carries the fields of one recommendation request, set one at a time before it is wrapped in
 * NewPromotionReqParam. It has setters only, no getters.
 */
package com.jh.qgp.goodsmine.dto.user;

/**
 * Asks for goods recommended to a user.
 */
public class NewPromotionReq {
    private String appid;
    private String sceneId;
    private String esappid;
    private String userId;
    private String category;
    /**
     * These ints stay 0 when their setters are never called.
     */
    private int pageOpt;
    private int pageSize;
    private int rankNo;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setEsappid(String esappid) {
        this.esappid = esappid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPageOpt(int pageOpt) {
        this.pageOpt = pageOpt;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }
}
