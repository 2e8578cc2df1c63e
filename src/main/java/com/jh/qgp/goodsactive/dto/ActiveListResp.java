package com.jh.qgp.goodsactive.dto;

/**
 * The activity list service's reply: whether it succeeded, its message and the tags and goods.
 */
public class ActiveListResp {
    private boolean IsSuccess;
    private String Message;
    private ActiveListResult Data;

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

    public ActiveListResult getData() {
        return Data;
    }

    public void setData(ActiveListResult data) {
        Data = data;
    }
}
