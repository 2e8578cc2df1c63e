/*
 * Carries one coupon shown for a product: identifiers, display names, cash value, end time, limit
 * condition, type and whether it has already been drawn. It has no logic of its own;
 * GoodsDetailInfo keeps a list of these in CouponList.
 */
package com.jh.qgp.goods.dto;

import java.util.Date;

public class CouponDTO {
    private String Id;
    private Date EndTime;
    private String LimitCondition;
    private String Name;
    private double Cash;
    private boolean IsDraw;
    private int CouponType;
    private String CouponName;
    private String CouponId;

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Date getEndTime() {
        return this.EndTime;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy, so later changes to that object
     * show through this coupon.
     */
    public void setEndTime(Date EndTime) {
        this.EndTime = EndTime;
    }

    public String getLimitCondition() {
        return this.LimitCondition;
    }

    public void setLimitCondition(String LimitCondition) {
        this.LimitCondition = LimitCondition;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getCash() {
        return this.Cash;
    }

    public void setCash(double Cash) {
        this.Cash = Cash;
    }

    /**
     * The getter is named isIsDraw because the boolean property itself is named IsDraw.
     */
    public boolean isIsDraw() {
        return this.IsDraw;
    }

    public void setIsDraw(boolean IsDraw) {
        this.IsDraw = IsDraw;
    }

    public int getCouponType() {
        return this.CouponType;
    }

    public void setCouponType(int CouponType) {
        this.CouponType = CouponType;
    }

    public String getCouponName() {
        return this.CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public String getCouponId() {
        return this.CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }
}
