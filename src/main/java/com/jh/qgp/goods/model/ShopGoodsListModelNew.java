package com.jh.qgp.goods.model;

import android.text.TextUtils;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsListReqDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A shop goods list: the shop, category, coupon template and ad goods it lists, its order, filter
 * and the goods loaded so far.
 */
public class ShopGoodsListModelNew extends BaseQGPModel {
    public static final int PAGE_SIZE = 20;

    private String shopAppId;
    private String themeName;
    private String categoryId;
    private String couponTemplateId;
    private String couponType;
    private List<String> advertiseIds;
    private String fieldSort = "0";
    private String order = "1";
    private String maxPrice;
    private String minPrice;
    private boolean onlyInStock;
    private int mallAppType;
    private int pageIndex = 1;
    private ActionModeEnum mode;
    private final List<CommodityListDTO> commodities = new ArrayList<>();

    public void setShopInfo(String shopAppId, String themeName, String categoryId, String couponTemplateId, String couponType) {
        this.shopAppId = shopAppId;
        this.themeName = themeName;
        this.categoryId = categoryId;
        this.couponTemplateId = couponTemplateId;
        this.couponType = couponType;
    }

    /** The ad's goods, as the ad names them: ids separated by commas. */
    public void setAdvertiseIds(String ids) {
        advertiseIds = TextUtils.isEmpty(ids) ? null : Arrays.asList(ids.split(","));
    }

    public boolean isAdvertise() {
        return advertiseIds != null;
    }

    public String getThemeName() {
        return themeName;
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

    public int getMallAppType() {
        return mallAppType;
    }

    public void setFilter(String maxPrice, String minPrice, boolean onlyInStock, int mallAppType) {
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.onlyInStock = onlyInStock;
        this.mallAppType = mallAppType;
    }

    public List<CommodityListDTO> getCommodities() {
        return commodities;
    }

    public ActionModeEnum getMode() {
        return mode;
    }

    /** A page has come for the mode: a next page adds to the goods, any other replaces them. */
    public void setPage(ActionModeEnum mode, List<CommodityListDTO> page) {
        this.mode = mode;
        if (mode != ActionModeEnum.UP_LOAD) {
            commodities.clear();
        }
        if (page != null) {
            commodities.addAll(page);
        }
    }

    /** The request of the mode: an order sets the order, a next page follows the goods loaded, any other starts again. */
    public ShopGoodsListReqDTO getReqInfo(ActionModeEnum mode) {
        if (mode == ActionModeEnum.NOR_LOAD || mode == ActionModeEnum.INIT_LOAD) {
            fieldSort = "0";
            order = "1";
        } else if (mode == ActionModeEnum.SALE_LOAD) {
            fieldSort = "2";
            order = "2";
        } else if (mode == ActionModeEnum.ASC_LOAD) {
            fieldSort = "1";
            order = "1";
        }
        pageIndex = mode == ActionModeEnum.UP_LOAD ? commodities.size() / PAGE_SIZE + 1 : 1;
        QueryActCommodityCDTO filter = new QueryActCommodityCDTO();
        filter.setHasStock(onlyInStock);
        filter.setMaxPrice(TextUtils.isEmpty(maxPrice) ? 0 : Double.parseDouble(maxPrice));
        filter.setMinPrice(TextUtils.isEmpty(minPrice) ? 0 : Double.parseDouble(minPrice));
        filter.setMallAppType(mallAppType);
        return new ShopGoodsListReqDTO(shopAppId, categoryId, couponTemplateId, couponType, advertiseIds, fieldSort, order,
                filter, pageIndex, PAGE_SIZE);
    }
}
