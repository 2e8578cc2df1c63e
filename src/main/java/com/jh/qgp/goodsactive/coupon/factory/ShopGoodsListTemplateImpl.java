/*
 * Connects the goods list template to the shop goods controller. Each template action (first load,
 * reload, load more, the three sorts and the filter) becomes a controller.load call with its own
 * ActionModeEnum. The filter first writes its values into the model. Answers come back as
 * RefreshDataEvent on the main thread, and only those tagged with this instance's model refresh
 * the template.
 */
package com.jh.qgp.goodsactive.coupon.factory;

import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goodsactive.factory.GoodsTemplateImpl;

import java.util.List;

/**
 * Drives the goods list template for a shop's goods (or an ad's): its loads, orders and filter go
 * to the controller, and each answer (RefreshDataEvent for this model) refreshes the template.
 */
public class ShopGoodsListTemplateImpl extends GoodsTemplateImpl {
    protected final ShopGoodsListControllerNew controller;
    protected final ShopGoodsListModelNew model;

    public ShopGoodsListTemplateImpl(ShopGoodsListControllerNew controller, ShopGoodsListModelNew model) {
        this.controller = controller;
        this.model = model;
    }

    public void onEventMainThread(RefreshDataEvent event) {
        // The identity check drops events meant for other screens' models, and with no template
        // yet the event is dropped too.
        if (event.getTag() == model && template != null) {
            refreshTemplate(event);
        }
    }

    @Override
    protected List<CommodityListDTO> goods() {
        return model.getCommodities();
    }

    @Override
    protected String actId() {
        // Returns null, as this list is not tied to an activity.
        return null;
    }

    @Override
    public TemplateBusinessDTO getBusniessDTO() {
        // The filter panel opens with no app, the label "全部" and position 0, and it shows the
        // model's current price range, stock flag and mall type.
        return new TemplateBusinessDTO(null, "全部", model.getMaxPrice(), model.getMinPrice(), model.isOnlyInStock(), 0,
                model.getMallAppType());
    }

    @Override
    public void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType) {
        // appId, appName and appNamePosition are ignored; only price, stock and mall type reach
        // the model before the filter reload.
        model.setFilter(maxPrice, minPrice, onlyInStock, mallAppType);
        controller.load(ActionModeEnum.FILTER);
    }

    @Override
    public void getInitInfo() {
        controller.load(ActionModeEnum.INIT_LOAD);
    }

    @Override
    public void reLoadData() {
        controller.load(ActionModeEnum.RE_LOAD);
    }

    @Override
    public void getInfoUp() {
        controller.load(ActionModeEnum.UP_LOAD);
    }

    @Override
    public void norSort() {
        controller.load(ActionModeEnum.NOR_LOAD);
    }

    @Override
    public void salesSort() {
        controller.load(ActionModeEnum.SALE_LOAD);
    }

    @Override
    public void priceSort() {
        // The price sort always loads in ascending order.
        controller.load(ActionModeEnum.ASC_LOAD);
    }
}
