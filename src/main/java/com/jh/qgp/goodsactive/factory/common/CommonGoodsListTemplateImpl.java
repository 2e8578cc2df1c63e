package com.jh.qgp.goodsactive.factory.common;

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
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the goods list template for an activity's goods: its loads, orders and filter go to the
 * controller, and each answer (RefreshDataEvent for this model) refreshes the template's grid.
 */
public class CommonGoodsListTemplateImpl implements ITemplateImplInit, ITemplateAction {
    private final CommonGoodsListController controller;
    private final CommonGoodsListModel model;
    private final List<GoodListResDTO> goods = new ArrayList<GoodListResDTO>();
    private GoodsListTemplateFragment template;
    private boolean hasMore;

    public CommonGoodsListTemplateImpl(CommonGoodsListController controller, CommonGoodsListModel model) {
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
            if (model.getMode() != ActionModeEnum.UP_LOAD) {
                goods.clear();
            }
            if (!RefreshDataEvent.NO_DATA.equals(event.getErrorMsg())) {
                goods.addAll(model.getGoodListResDTOs());
            }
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
        return goods.size();
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    @Override
    public void getItemViewDataBind(CommonListViewHodler holder, int position) {
        GoodListResDTO item = goods.get(position);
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
        return new TemplateBusinessDTO(model.getAppid(), model.getAppName(), model.getMaxPrice(), model.getMinPrice(),
                model.isOnlyInStock(), model.getAppNamePosition(), model.getMallShopType());
    }

    @Override
    public void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice, boolean onlyInStock,
            int appNamePosition, int mallAppType) {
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

    @Override
    public void onItemClick(int position) {
        GoodListResDTO item = goods.get(position);
        GoodsTransInfo info = new GoodsTransInfo(model.getCommonId(), item.getId(), item.getName(), item.getAppId(), false);
        GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(template.getActivity(), info);
    }
}
