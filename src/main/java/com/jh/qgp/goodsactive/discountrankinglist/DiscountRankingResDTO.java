/*
 * Envelope of the hot ranking reply: a success flag, the server's text and the list itself, which
 * stays null when the reply leaves it out.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

/**
 * The hot ranking list's answer: {IsSuccess, Message, Data: HotRecommendListResDTO}.
 */
public class DiscountRankingResDTO {
    private boolean IsSuccess;
    private String Message;
    private HotRecommendListResDTO Data;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public HotRecommendListResDTO getData() {
        return Data;
    }

    public void setData(HotRecommendListResDTO data) {
        Data = data;
    }
}
