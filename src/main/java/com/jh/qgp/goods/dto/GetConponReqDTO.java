/*
 * Holds a coupon claim request whose only content is the nested NewCoupon, with the template, user
 * and app ids.
 */
package com.jh.qgp.goods.dto;

/**
 * Binds a coupon template to a user: the request's NewCoupon.
 */
public class GetConponReqDTO {
    private ReqDTO NewCoupon;

    public void setNewCoupon(ReqDTO newCoupon) {
        NewCoupon = newCoupon;
    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * GetConponReqDTO.
     */
    public class ReqDTO {
        private String ConponTemplateId;
        private String BindUserId;
        private String EsAppId;

        public void setConponTemplateId(String conponTemplateId) {
            ConponTemplateId = conponTemplateId;
        }

        public void setBindUserId(String bindUserId) {
            BindUserId = bindUserId;
        }

        public void setEsAppId(String esAppId) {
            EsAppId = esAppId;
        }
    }
}
