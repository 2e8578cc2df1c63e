/*
 * Request body for the group-buy block; the outer object only wraps one param.
 */
package com.jh.qgp.goodsactive.collage;

/**
 * The group-buy block's request: {param: {AppId, SaleArea}}.
 */
public class CollageViewReqDTO {
    private ColleageReqDTO param;

    public void setParam(ColleageReqDTO param) {
        this.param = param;
    }

    /**
     * This inner class is not static, so it is created through an outer instance, e.g. req.new
     * ColleageReqDTO().
     */
    public class ColleageReqDTO {
        private String AppId;
        private String SaleArea;

        public void setAppId(String appId) {
            AppId = appId;
        }

        public void setSaleArea(String saleArea) {
            SaleArea = saleArea;
        }
    }
}
