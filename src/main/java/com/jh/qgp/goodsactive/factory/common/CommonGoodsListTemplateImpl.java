/*
 * Keeps the goods the template shows in a list of its own, filled from the shared model whenever a
 * RefreshDataEvent tagged with that model arrives. Every user action is passed to the controller:
 * the first load, reload, next page, the three sorts and the filter. The filter's choices are
 * written into the model, and getBusniessDTO reads them back from there, so the model holds the
 * current filter.
 */
package com.jh.qgp.goodsactive.factory.common;

import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.factory.GoodsTemplateImpl;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the goods list template for an activity's goods: its loads, orders and filter go to the
 * controller, and each answer (RefreshDataEvent for this model) refreshes the template's grid.
 */
public class CommonGoodsListTemplateImpl extends GoodsTemplateImpl {
    private final CommonGoodsListController controller;
    private final CommonGoodsListModel model;
    /**
     * Grows across UP_LOAD answers, so it can hold more than the model's last answer.
     */
    private final List<GoodListResDTO> goods = new ArrayList<GoodListResDTO>();

    public CommonGoodsListTemplateImpl(CommonGoodsListController controller, CommonGoodsListModel model) {
        this.controller = controller;
        this.model = model;
    }

    /** A next page adds to the goods shown, any other answer replaces them. */
    public void onEventMainThread(RefreshDataEvent event) {
        // Events for other models, and any that come before setTemplate, are skipped.
        if (event.getTag() != model || template == null) {
            return;
        }
        if (event.isSuccess()) {
            // Example: after two pages of ten, an UP_LOAD answer with ten more gives thirty; a
            // reload or sort answer starts again from empty.
            if (model.getMode() != ActionModeEnum.UP_LOAD) {
                goods.clear();
            }
            // An answer flagged NO_DATA adds nothing, so a first load shows an empty grid.
            if (!RefreshDataEvent.NO_DATA.equals(event.getErrorMsg())) {
                goods.addAll(model.getGoodListResDTOs());
            }
        }
        // Failures reach the template too, with the goods already shown left as they were.
        refreshTemplate(event);
    }

    @Override
    protected List<GoodListResDTO> goods() {
        return goods;
    }

    @Override
    protected String actId() {
        return model.getCommonId();
    }

    @Override
    public TemplateBusinessDTO getBusniessDTO() {
        return new TemplateBusinessDTO(model.getAppid(), model.getAppName(), model.getMaxPrice(), model.getMinPrice(),
                model.isOnlyInStock(), model.getAppNamePosition(), model.getMallShopType());
    }

    @Override
    public void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType) {
        // The filter is stored in the model before the controller runs, and getBusniessDTO reads
        // it back from there.
        model.setAppid(appId);
        model.setAppName(appName);
        model.setMaxPrice(maxPrice);
        model.setMinPrice(minPrice);
        model.setOnlyInStock(onlyInStock);
        model.setAppNamePosition(appNamePosition);
        model.setMallShopType(mallAppType);
        controller.moreChooseSort();
    }

    @Override
    public void getInitInfo() {
        controller.getInitInfo();
    }

    @Override
    public void reLoadData() {
        controller.reLoadData();
    }

    @Override
    public void getInfoUp() {
        controller.getInfoUp(null);
    }

    @Override
    public void norSort() {
        controller.NorSort(null);
    }

    @Override
    public void salesSort() {
        controller.salesSort();
    }

    @Override
    public void priceSort() {
        controller.priceSort();
    }
}
