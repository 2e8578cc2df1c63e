package com.jh.qgp.goodsactive.coupon.dto;

import java.util.List;

/**
 * Which coupon templates to list: those of the shops (app ids) in AppList, marked for UserId, one
 * page (CurrentPage from 0) of PageSize.
 */
public class CouponTemplateUsableRequestDTO {
    private List<String> AppList;
    private String UserId;
    private int PageSize;
    private int CurrentPage;

    public void setAppList(List<String> appList) {
        AppList = appList;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }
}
