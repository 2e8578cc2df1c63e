package com.jh.qgp.goodsmineinterface.dto;

/**
 * The user's counts: orders waiting for payment (state 0), delivery (1), receipt (2) and in refund;
 * collected goods, collected shops and goods browsed.
 */
public class GetUserInfoCountResDTO {
    private int OrderTotalState0;
    private int OrderTotalState1;
    private int OrderTotalState2;
    private int OrderTotalStateTui;
    private int ColCommodityCnt;
    private int ColAppCnt;
    private int BrowseCount;

    public int getOrderTotalState0() {
        return OrderTotalState0;
    }

    public int getOrderTotalState1() {
        return OrderTotalState1;
    }

    public int getOrderTotalState2() {
        return OrderTotalState2;
    }

    public int getOrderTotalStateTui() {
        return OrderTotalStateTui;
    }

    public int getColCommodityCnt() {
        return ColCommodityCnt;
    }

    public int getColAppCnt() {
        return ColAppCnt;
    }

    public int getBrowseCount() {
        return BrowseCount;
    }
}
