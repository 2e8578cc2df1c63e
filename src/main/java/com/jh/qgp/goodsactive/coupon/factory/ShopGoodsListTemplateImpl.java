package com.jh.qgp.goodsactive.coupon.factory;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.goodslisttemplate.common.fragment.GoodsListTemplateFragment;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

/**
 * Drives the goods list template for a shop's goods (or an ad's): its loads, orders and filter go
 * to the controller, and each answer (RefreshDataEvent for this model) refreshes the template.
 */
public class ShopGoodsListTemplateImpl implements ITemplateImplInit, ITemplateAction {
    protected final ShopGoodsListControllerNew controller;
    protected final ShopGoodsListModelNew model;
    protected GoodsListTemplateFragment template;
    private boolean hasMore;

    public ShopGoodsListTemplateImpl(ShopGoodsListControllerNew controller, ShopGoodsListModelNew model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void setTemplate(Fragment fragment) {
        template = (GoodsListTemplateFragment) fragment;
    }

    public void onEventMainThread(RefreshDataEvent event) {
        if (event.getTag() != model || template == null) {
            return;
        }
        if (event.isSuccess()) {
            hasMore = RefreshDataEvent.AUTO_DATA.equals(event.getErrorMsg());
        }
        template.refreshComplete(event.isSuccess(), hasMore, event.getErrorMsg());
    }

    @Override
    public ITemplateAction getTemplateDataBind() {
        return this;
    }

    @Override
    public int getDataCount() {
        return model.getCommodities().size();
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    @Override
    public void getItemViewDataBind(CommonListViewHodler holder, int position) {
        CommodityListDTO item = model.getCommodities().get(position);
        holder.name.setText(item.getName());
        holder.discountPrice.setText(NumberUtils.setTextSizeGoodsListSingleYiJie(item.getRealPriceRemoveZero()));
        ImageLoader.load(AppSystem.getInstance().getContext(), holder.image, item.getPic(), R.drawable.icon);
    }

    @Override
    public void getItemViewDataBinded(CommonListViewHodler holder, int position) {
        getItemViewDataBind(holder, position);
    }

    @Override
    public TemplateBusinessDTO getBusniessDTO() {
        return new TemplateBusinessDTO(null, "全部", model.getMaxPrice(), model.getMinPrice(), model.isOnlyInStock(), 0,
                model.getMallAppType());
    }

    @Override
    public void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType) {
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
        controller.load(ActionModeEnum.ASC_LOAD);
    }

    @Override
    public void onItemClick(int position) {
        CommodityListDTO item = model.getCommodities().get(position);
        GoodsTransInfo info = new GoodsTransInfo(item.getId(), item.getName(), item.getAppId(), false);
        GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(template.getActivity(), info);
    }
}
