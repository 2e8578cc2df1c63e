/*
 * Holds the pre-sale request's fields under the JSON key names, with setters only.
 */
package com.jh.qgp.goodsactive.presale;

/**
 * The pre-sale block's request: {param: {AppId, CityCode}}.
 */
public class PreSaleViewReqDTO {
    private PreSaleReqDTO param;

    public void setParam(PreSaleReqDTO param) {
        this.param = param;
    }

    /**
     * A non-static inner class, so an instance must be created through an outer PreSaleViewReqDTO.
     */
    public class PreSaleReqDTO {
        private String AppId;
        private String CityCode;

        public void setAppId(String appId) {
            AppId = appId;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
        }
    }
}
