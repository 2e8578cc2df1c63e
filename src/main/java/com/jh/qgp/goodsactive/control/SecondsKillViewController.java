/*
 * Fetches the seckill timing info behind the home page's top countdown. getInitInfo reads the next
 * play from the model, requests timing info for it through a BaseNetTask and, on a successful
 * reply, stores the data and passes that play to setFirstPlayStart before posting a success
 * SecondsKillEvent. Every failure path posts the event with setSuccess(false) and a message.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPViewController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillTimesResDTO;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.model.SecondsKillViewModel;
import com.jh.qgp.utils.HttpUtils;

/**
 * 首页最上层秒杀活动倒计时控制类
 **/
public class SecondsKillViewController extends BaseQGPViewController<SecondsKillViewModel> implements IExtraCommonAction {
    public SecondsKillViewController(Context context) {
        super(context);
    }

    /**
     * Reload does nothing; only getInitInfo sends a request.
     */
    @Override
    public void reLoadData() {
        return;
    }

    /**
     * 获取秒杀活动页面初始化数据
     */
    @Override
    public void getInitInfo() {
        // Read once before queuing, so the request body and the setFirstPlayStart call after the
        // reply use the same play even if the model's next play changes meanwhile.
        final String nextPlay = mModel.getNextSecondKillPlay();
        JHBaseTask goodsTasknew = new BaseNetTask<SecondsKillActiveReqDTO, SecondsKillTimesResDTO>(
                AppSystem.getInstance().getContext(),
                new IGetDataCallBack<SecondsKillTimesResDTO>() {

                    @Override
                    public void getDataSuccess(SecondsKillTimesResDTO result, String flag) {
                        // A reply that arrives but is null or not successful is reported as a
                        // failure, not passed to the model.
                        if (result != null && result.isSuccess()) {
                            mModel.setSecondKillTimesInfo(result.getData());
                            mModel.setFirstPlayStart(nextPlay);
                            SecondsKillEvent event = new SecondsKillEvent();
                            event.setSuccess(true);
                            event.setTag(mModel);
                            mEventHandler.post(event);
                        } else {
                            // Uses the server's message when it is non-empty, otherwise the
                            // default failure text.
                            String notifyMsg = "";
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                notifyMsg = result.getMessage();
                            } else {
                                notifyMsg = "获取秒杀信息失败";
                            }
                            SecondsKillEvent event = new SecondsKillEvent();
                            event.setSuccess(false);
                            event.setFailedMsg(notifyMsg);
                            event.setTag(mModel);
                            mEventHandler.post(event);
                        }
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        SecondsKillEvent event = new SecondsKillEvent();
                        event.setSuccess(false);
                        event.setFailedMsg(errmsg);
                        event.setTag(mModel);
                        mEventHandler.post(event);
                    }
                },
                HttpUtils.getSecondKillTimesURL(),
                "获取秒杀信息失败",
                SecondsKillTimesResDTO.class) {
            @Override
            public SecondsKillActiveReqDTO initReqDto() {
                // Built from the captured play with INIT_LOAD when the task asks for its request.
                return mModel.
                        getHomeSecondsKillDTO(nextPlay, ActionModeEnum.INIT_LOAD);
            }
        };
        addTask(goodsTasknew);
    }

    /**
     * Sets the flag directly with a boolean, without any request.
     */
    public void setIsFirstPlayStart(boolean isStart) {
        mModel.setFirstPlayStart(isStart);
    }
}
