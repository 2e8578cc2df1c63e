/*
 * Carries one filter choice as set in its constructor; nothing in the class changes the values
 * afterwards, and the prices stay as the strings they were given.
 */
package com.jh.goodslisttemplate.dto;

/**
 * The filter a list is shown with: shop, price range, in-stock only, channel and mall type.
 */
public class TemplateBusinessDTO {
    private String appId;
    private String appName;
    private String maxPrice;
    private String minPrice;
    private boolean onlyInStock;
    private int appNamePosition;
    private int mallAppType;

    /**
     * The parameters follow the order of IChooseConditionViewCallback.chooseConditionMessage, so
     * its arguments can be passed straight through.
     */
    public TemplateBusinessDTO(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType) {
        this.appId = appId;
        this.appName = appName;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.onlyInStock = onlyInStock;
        this.appNamePosition = appNamePosition;
        this.mallAppType = mallAppType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public boolean isOnlyInStock() {
        return onlyInStock;
    }

    public int getAppNamePosition() {
        return appNamePosition;
    }

    public int getMallAppType() {
        return mallAppType;
    }
}
