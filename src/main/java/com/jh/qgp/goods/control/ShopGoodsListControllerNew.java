/*
 * Loads a shop's or an ad's goods list page by page. initIntentData fills ShopGoodsListModelNew
 * from the screen's extras, and load asks the model for the request of the given mode, stores each
 * page that comes back and posts a RefreshDataEvent. initIntentData must run before load, because
 * load's URL and request come from what it puts into the model.
 */
package com.jh.qgp.goods.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.shop.ShopGoodsListReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsListResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.utils.HttpUtils;

/**
 * Loads a shop goods list (or an ad's goods) page by page in the order and with the filter chosen,
 * and tells the screen through RefreshDataEvent with the model as its tag.
 */
public class ShopGoodsListControllerNew extends BaseQGPFragmentController<ShopGoodsListModelNew> {

    public ShopGoodsListControllerNew(Context context) {
        super(context);
    }

    /** Reads the shop extras, or the ad's, that the screen was started with. */
    public void initIntentData(Activity activity) {
        // Reads both the shop extras and the ad ids; a blank ad id string keeps the list a shop
        // list.
        mModel.setShopInfo(GoodsShowInterfaceImpl.getShopAddId(activity), GoodsShowInterfaceImpl.getShopName(activity),
                GoodsShowInterfaceImpl.getShopCatagory(activity), GoodsShowInterfaceImpl.getShopCouponTemplateId(activity),
                GoodsShowInterfaceImpl.getShopCouponType(activity));
        mModel.setAdvertiseIds(GoodsShowInterfaceImpl.getAdvertiseIds(activity));
    }

    public void load(final ActionModeEnum mode) {
        // An ad list has its own URL; the request body comes from the same getReqInfo either way.
        String url = mModel.isAdvertise() ? HttpUtils.getAdsGoodsListUrl() : HttpUtils.getShopGoodsListUrl();
        // The request is built when the task is created, so a next page's index follows the goods
        // already loaded: with 40 loaded, UP_LOAD asks for page 3.
        addTask(new GetWebDataTask<ShopGoodsListReqDTO, ShopGoodsListResDTO>(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<ShopGoodsListResDTO>() {
                    @Override
                    public void getDataSuccess(ShopGoodsListResDTO result, String flag) {
                        RefreshDataEvent event = new RefreshDataEvent();
                        // Counted before setPage so the event reflects only this page: 0 goods
                        // gives NO_DATA, a full page of 20 or more gives AUTO_DATA, and a page of
                        // 7 gives no message.
                        int count = result.getComdtyList() == null ? 0 : result.getComdtyList().size();
                        mModel.setPage(mode, result.getComdtyList());
                        event.setSuccess(true);
                        event.setErrorMsg(count == 0 ? RefreshDataEvent.NO_DATA
                                : count >= ShopGoodsListModelNew.PAGE_SIZE ? RefreshDataEvent.AUTO_DATA : null);
                        event.setTag(mModel);
                        mEventHandler.post(event);
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // A failure posts the service's message without marking the event
                        // successful, and leaves the goods loaded so far unchanged.
                        RefreshDataEvent event = new RefreshDataEvent();
                        event.setErrorMsg(errmsg);
                        event.setTag(mModel);
                        mEventHandler.post(event);
                    }
                }, url, "获取店铺商品列表失败", ShopGoodsListResDTO.class, false, null, mModel.getReqInfo(mode)));
    }
}
