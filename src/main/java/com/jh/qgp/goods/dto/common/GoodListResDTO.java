package com.jh.qgp.goods.dto.common;

import com.jh.qgp.utils.NumberUtils;

/**
 * One goods of a goods list: its price, the discount (Intensity, in tenths; 10 none) and the price
 * after it, stock and state (1 off the shelf).
 */
public class GoodListResDTO {
    private String Id;
    private Integer RankNo;
    private String Name;
    private String Pic;
    private String AppId;
    private int IsEnableSelfTake;
    private int Stock;
    private int State;
    private String Price;
    private double DiscountPrice = -1;
    private String Intensity;
    private boolean IsActiveCrowdfunding;

    public String getId() {
        return Id;
    }

    public Integer getRankNo() {
        return RankNo;
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public String getAppId() {
        return AppId;
    }

    public int getIsEnableSelfTake() {
        return IsEnableSelfTake;
    }

    public int getStock() {
        return Stock;
    }

    public int getState() {
        return State;
    }

    public boolean isIsActiveCrowdfunding() {
        return IsActiveCrowdfunding;
    }

    public double getIntensity() {
        return Intensity == null || Intensity.trim().isEmpty() ? 10 : NumberUtils.strToDoulbe(Intensity);
    }

    /** The price after the discount price or the discount, without trailing zeros. */
    public String getRealPriceRemoveZero() {
        if (DiscountPrice != -1) {
            return NumberUtils.getShowPriceRemoveZero(DiscountPrice);
        }
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.getRealPriceForSale(Price, Intensity));
    }

    public String getPriceRemoveZero() {
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(Price));
    }
}
