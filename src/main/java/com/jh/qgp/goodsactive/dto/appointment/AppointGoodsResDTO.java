/*
 * Read-only view of a presale or appointment goods item. The two price getters turn the stored
 * values into display strings through NumberUtils: the presell price from a double, the list price
 * from its text. RankNo and RowId are boxed, so a missing value stays null instead of 0.
 */
package com.jh.qgp.goodsactive.dto.appointment;

import com.jh.qgp.utils.NumberUtils;

/**
 * A presale (PresellType 3) or appointment (1) goods: its presell price and list price, delivery
 * time, and how many were booked (InitPresell + PreselledNum).
 */
public class AppointGoodsResDTO {
    private String Id;
    private String ComdtyId;
    private String ComdtyName;
    private String ComdtyPic;
    private String AppId;
    private double PresellPrice;
    /**
     * The list price arrives as text and is parsed with NumberUtils.strToDoulbe on each
     * getPriceRemoveZero call.
     */
    private String Price;
    private String DeliveryTime;
    private int InitPresell;
    private int PreselledNum;
    private int PresellType;
    private Integer RankNo;
    private Integer RowId;

    public String getId() {
        return Id;
    }

    public String getComdtyId() {
        return ComdtyId;
    }

    public String getComdtyName() {
        return ComdtyName;
    }

    public String getComdtyPic() {
        return ComdtyPic;
    }

    public String getAppId() {
        return AppId;
    }

    public String getRealPriceRemoveZero() {
        return NumberUtils.getShowPriceRemoveZero(PresellPrice);
    }

    public String getPriceRemoveZero() {
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(Price));
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public int getInitPresell() {
        return InitPresell;
    }

    public int getPreselledNum() {
        return PreselledNum;
    }

    public int getPresellType() {
        return PresellType;
    }

    public Integer getRankNo() {
        return RankNo;
    }

    public Integer getRowId() {
        return RowId;
    }
}
