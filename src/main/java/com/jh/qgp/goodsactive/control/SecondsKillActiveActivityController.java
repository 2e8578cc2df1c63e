/*
 * Loads seconds-kill data for an activity screen when getInitInfo is called. It builds an
 * INIT_LOAD request through the model and runs it as a SecondsKillActiveTask. On success the
 * response is stored in the model; on failure the model is left as it was. Both paths post a fresh
 * SecondsKillEvent tagged with the model and told apart by its event flag.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.model.SecondsKillActiveActivityModel;
import com.jh.qgp.goodsactive.task.SecondsKillActiveTask;

public class SecondsKillActiveActivityController extends BaseQGPActivityController<SecondsKillActiveActivityModel> implements
        IExtraCommonAction{

    public SecondsKillActiveActivityController(Context context) {
        super(context);
    }
    
    @Override
    public void getInitInfo() {
        getHomeSecondsKillData(mModel.getHomeSecondsKillDTO(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
    }

    /**
     * The request DTO and mode are final so that the anonymous callback and task subclass can
     * capture them, and the task's initReqDto returns the same DTO.
     */
    private void getHomeSecondsKillData(final SecondsKillActiveReqDTO secondsKillActiveReqDTO, final ActionModeEnum initLoad) {
        addTask(new SecondsKillActiveTask<SecondsKillActiveReqDTO>(AppSystem.getInstance()
                .getContext(), new IGetDataCallBack<SecondKillTimesRealResDTO>() {

            @Override
            public void getDataSuccess(SecondKillTimesRealResDTO result, String flag) {
                callbackSuccess(initLoad,secondsKillActiveReqDTO,result);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
                // A new event is built for every response, so an event a handler has kept holds
                // its own flag and message.
                SecondsKillEvent event = new SecondsKillEvent();
                event.setTag(mModel);
                event.setFailedMsg(errmsg);
                // 400: data request failed
                event.setEventFlag(400);
                mEventHandler.post(event);
            }

        }) {

            @Override
            public SecondsKillActiveReqDTO initReqDto() {
                return secondsKillActiveReqDTO;
            }
        });

    }

    private void callbackSuccess(ActionModeEnum initLoad,SecondsKillActiveReqDTO secondsKillActiveReqDTO,
                                 SecondKillTimesRealResDTO result) {
        // The response is stored before posting, so a handler reading the tag already sees it.
        mModel.setSecondsKillInfo(result);
        SecondsKillEvent event = new SecondsKillEvent();
        event.setTag(mModel);
        // 200: data loaded
        event.setEventFlag(200);
        mEventHandler.post(event);
    }

    @Override
    public void reLoadData() {
        
    }

    @Override
    public void onActivityDestroyBefore() {
        super.onActivityDestroyBefore();
    }
}
