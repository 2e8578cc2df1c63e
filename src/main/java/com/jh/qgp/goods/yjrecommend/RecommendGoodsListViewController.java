/*
 * Requests one page of recommended goods through a network task, stores a good answer in the view
 * model, and posts a ShoppingCartRecommendEvent with the action mode and whether it worked. The
 * event is tagged with the model, so a screen can ignore answers meant for other models.
 */
package com.jh.qgp.goods.yjrecommend;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPViewController;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.utils.HttpUtils;

import java.util.Map;

/**
 * Loads the recommended goods page by page and posts a ShoppingCartRecommendEvent tagged with
 * the model.
 */
public class RecommendGoodsListViewController extends BaseQGPViewController<RecommendGoodsListViewModel> {
    public RecommendGoodsListViewController(Context context) {
        super(context);
    }

    public void getShoppongCartRecommendItems(final boolean firstPage, final ActionModeEnum mode, final String from) {
        addTask(new BaseNetTask<Map<String, Object>, YJRecommendResDTO>(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<YJRecommendResDTO>() {
                    @Override
                    public void getDataSuccess(YJRecommendResDTO result, String flag) {
                        // A null answer or one with IsSuccess false leaves the model as it was and
                        // is reported as a failure.
                        boolean success = result != null && result.isSuccess();
                        if (success) {
                            mModel.setPage(firstPage, result.getData());
                        }
                        post(mode, success);
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // A network failure is reported the same way, without touching the model.
                        post(mode, false);
                    }
                }, HttpUtils.getYJRecommendURL(), "获取推荐商品失败", YJRecommendResDTO.class) {
            @Override
            public Map<String, Object> initReqDto() {
                // The request is built from the model when the task runs, so it asks for the page
                // after those already loaded.
                return mModel.getRequest(firstPage, from);
            }
        });
    }

    private void post(ActionModeEnum mode, boolean success) {
        ShoppingCartRecommendEvent event = new ShoppingCartRecommendEvent(mode, success);
        event.setTag(mModel);
        mEventHandler.post(event);
    }
}
