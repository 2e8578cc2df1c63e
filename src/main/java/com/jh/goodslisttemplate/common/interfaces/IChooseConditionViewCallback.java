package com.jh.goodslisttemplate.common.interfaces;

/**
 * The filter pop-up's choice: shop, price range, in-stock only, channel position and mall type.
 */
public interface IChooseConditionViewCallback {
    void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType);
}
