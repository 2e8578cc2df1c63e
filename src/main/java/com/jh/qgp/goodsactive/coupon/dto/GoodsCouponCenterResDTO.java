package com.jh.qgp.goodsactive.coupon.dto;

import java.util.Date;
import java.util.List;

/**
 * One coupon template of the coupon center, with whether the current user has it (IsDraw) and
 * the goods it is for. Expand is the list row's own state and is not sent.
 */
public class GoodsCouponCenterResDTO {
    private String Id;
    private String Name;
    private String AppId;
    private double Cash;
    private Date BeginTime;
    private Date EndTime;
    private String Direction;
    private String CouponDescription;
    private String Description;
    private boolean IsDraw;
    private int CouponGoodsCount;
    private List<ConponGoodsDTO> CouponGoodsList;
    private transient boolean expand;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAppId() {
        return AppId;
    }

    public double getCash() {
        return Cash;
    }

    public Date getBeginTime() {
        return BeginTime;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public String getDirection() {
        return Direction;
    }

    public String getCouponDescription() {
        return CouponDescription;
    }

    public String getDescription() {
        return Description;
    }

    public boolean isIsDraw() {
        return IsDraw;
    }

    public void setIsDraw(boolean isDraw) {
        IsDraw = isDraw;
    }

    public int getCouponGoodsCount() {
        return CouponGoodsCount;
    }

    public List<ConponGoodsDTO> getCouponGoodsList() {
        return CouponGoodsList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
