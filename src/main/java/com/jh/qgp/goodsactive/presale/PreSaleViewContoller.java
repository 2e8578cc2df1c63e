/*
 * Loads the data for the pre-sale block. getInitInfo creates a network task whose request body
 * comes from the model; its callback stores the response data in the same model and posts a
 * SecondsKillEvent that carries success or failure. Each event is tagged with the model object,
 * which is how the listening view recognises its own result.
 */
package com.jh.qgp.goodsactive.presale;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPViewController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.utils.HttpUtils;

public class PreSaleViewContoller extends BaseQGPViewController<PreSaleViewModel> implements
        IExtraCommonAction {

    public PreSaleViewContoller(Context context) {
        super(context);
    }


    @Override
    public void reLoadData() {

    }

    @Override
    public void getInitInfo() {
        // A new task is created and queued with addTask on each call; initReqDto reads the app id
        // and city code from the model each time it is called.
        JHBaseTask goodsTasknew = new BaseNetTask<PreSaleViewReqDTO, PreSaleViewResDTO>(
                AppSystem.getInstance().getContext(),
                new IGetDataCallBack<PreSaleViewResDTO>() {
                    @Override
                    public void getDataSuccess(PreSaleViewResDTO result, String tag) {
                        // Only a non-null result whose isSuccess is true counts as success; a null
                        // result or a false flag goes to the failure branch.
                        if (result != null && result.isSuccess()) {
                            // The data is stored before the event is posted so that the view, on
                            // receiving it, reads the new values through the model's getters.
                            mModel.setData(result.getData());
                            SecondsKillEvent event = new SecondsKillEvent();
                            event.setSuccess(true);
                            event.setTag(mModel);
                            mEventHandler.post(event);
                        } else {
                            String errorMsg = "获取拼团信息失败";
                            // The fixed default message is kept when the result is null or its
                            // message is empty; otherwise the server's message replaces it.
                            if(result != null && !TextUtils.isEmpty(result.getMessage())){
                                errorMsg = result.getMessage();
                            }
                            SecondsKillEvent event = new SecondsKillEvent();
                            event.setSuccess(false);
                            event.setFailedMsg(errorMsg);
                            event.setTag(mModel);
                            mEventHandler.post(event);
                        }
                    }

                    @Override
                    public void getDataFailed(String errmsg, String tag) {
                        // A request failure produces the same event shape as a server-side
                        // failure, carrying the task's error text.
                        SecondsKillEvent event = new SecondsKillEvent();
                        event.setSuccess(false);
                        event.setFailedMsg(errmsg);
                        event.setTag(mModel);
                        mEventHandler.post(event);
                    }
                }, HttpUtils.getPreSaleComdtyInfo(), "获取拼团信息失败", PreSaleViewResDTO.class) {

            @Override
            public PreSaleViewReqDTO initReqDto() {
                return mModel.getRequstDTO();
            }
        };
        addTask(goodsTasknew);
    }
}
