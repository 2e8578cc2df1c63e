package com.jh.qgp.goodsactive.dto;

/**
 * Body of a special-subject activity list request: {"request": {...}}.
 */
public class ActiveListBaseReq {
    private ActiveListReq request;

    public ActiveListReq getRequest() {
        return request;
    }

    public void setRequest(ActiveListReq request) {
        this.request = request;
    }
}
