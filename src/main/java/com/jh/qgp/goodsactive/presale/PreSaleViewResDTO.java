/*
 * Read-only shape of the reply, with each field named as its JSON key so the reply's values land
 * in it.
 */
package com.jh.qgp.goodsactive.presale;

import java.util.List;

/**
 * The group-buy and pre-sale blocks' answer: {IsSuccess, Message, Data: {Title, Pic: [urls]}}.
 */
public class PreSaleViewResDTO {
    private boolean IsSuccess;
    private String Message;
    private HomeViewResDTO Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public HomeViewResDTO getData() {
        return Data;
    }

    /**
     * Static, so it can be created without an outer instance; Pic is null when the reply has no
     * such key.
     */
    public static class HomeViewResDTO {
        private String Title;
        private List<String> Pic;

        public String getTitle() {
            return Title;
        }

        public List<String> getPic() {
            return Pic;
        }
    }
}
