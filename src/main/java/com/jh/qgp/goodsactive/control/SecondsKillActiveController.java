/*
 * Loads seckill activity items for an activity screen and keeps the model's item list and a
 * time-sorted reminder list in step. Each of the four load entry points asks the model for a
 * request for its mode and passes it to getHomeSecondsKillData, which queues a
 * SecondsKillActiveTask. A successful reply first syncs server time and checks the plays string,
 * then the list-level callbackSuccess merges the items by mode and posts a SecondsKillEvent whose
 * flag tells the view what happened. After every non-empty merge, a foreground task rebuilds the
 * start/end list for secondKillNotifyManager, which is cleared before the activity is destroyed.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goods.secondskill.manager.SecondsKillNotifyManager;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsactive.task.SecondsKillActiveTask;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 秒杀活动控制类
 **/
public class SecondsKillActiveController extends BaseQGPActivityController<SecondsKillActiveModel> implements IExtraCommonAction {
    /**
     * One manager per controller; it receives the list built in secondsKillListAutoChanged each
     * time items are merged, and is cleared in onActivityDestroyBefore.
     */
    private SecondsKillNotifyManager<SecondsKillActiveResDTO> secondKillNotifyManager = new SecondsKillNotifyManager<SecondsKillActiveResDTO>();
    public SecondsKillActiveController(Context context) {
        super(context);
    }

    /**
     * 获取秒杀活动页面初始化数据
     */
    @Override
    public void getInitInfo() {
        // The same mode is used to build the request and to route the reply, so the reply is
        // merged the way this entry point expects.
        getHomeSecondsKillData(mModel.
                getHomeSecondsKillDTO(ActionModeEnum.INIT_LOAD),
                ActionModeEnum.INIT_LOAD);
    }

    /**
     * 获取秒杀活动页面上啦数据
     * @param object
     */
    @Override
    public void getInfoUp(Object object) {
        getHomeSecondsKillData(mModel.
                getHomeSecondsKillDTO(ActionModeEnum.UP_LOAD),
                ActionModeEnum.UP_LOAD);
    }

    /**
     * 获取秒杀活动页面下拉数据
     * @param object
     */
    @Override
    public void getInfoDown(Object object) {
        getHomeSecondsKillData(mModel.
                getHomeSecondsKillDTO(ActionModeEnum.DOWN_LOAD),
                ActionModeEnum.DOWN_LOAD);
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoadData() {
        getHomeSecondsKillData(mModel.
                getHomeSecondsKillDTO(ActionModeEnum.RE_LOAD),
                ActionModeEnum.RE_LOAD);
    }

    /**
     * Both arguments are final so the anonymous callback and task can read them when the reply
     * arrives; initReqDto returns the exact request the caller built.
     */
    private void getHomeSecondsKillData(final SecondsKillActiveReqDTO secondsKillActiveReqDTO,
                                        final ActionModeEnum actionMode) {
        SecondsKillActiveTask<SecondsKillActiveReqDTO> goodsTask = new SecondsKillActiveTask<SecondsKillActiveReqDTO>(
                AppSystem.getInstance().getContext(),
                new IGetDataCallBack<SecondKillTimesRealResDTO>() {
                    @Override
                    public void getDataSuccess(SecondKillTimesRealResDTO result,
                                               String flag) {
                        callbackSuccess(actionMode, secondsKillActiveReqDTO, result);
                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                        // A failed request posts flag 400 with the error text and leaves the
                        // model's items as they were.
                        SecondsKillEvent event = new SecondsKillEvent();
                        event.setTag(mModel);
                        event.setFailedMsg(errmsg);
                        event.setEventFlag(400);
                        if (event != null) {
                            mEventHandler.post(event);
                        }
                    }
                }) {
            @Override
            public SecondsKillActiveReqDTO initReqDto() {
                return secondsKillActiveReqDTO;
            }
        };
        addTask(goodsTask);
    }

    /**
     * Syncs server time and checks the play list, then merges the item list by mode.
     */
    private void callbackSuccess(ActionModeEnum actionMode,
                                 SecondsKillActiveReqDTO secondsKillActiveReqDTO,
                                 SecondKillTimesRealResDTO result) {
        // When the reply carries a service time, its millisecond value is handed to CoreApi as the
        // server time; otherwise the stored server time is kept.
        if (result.getServiceTime() != null) {
            CoreApi.getInstance().setServerTime(result.getServiceTime().getTime());
        }
        // A null or empty plays string becomes "-1", so the equals comparison below always has a
        // non-null value to work on.
        String plays = result.getPlays();
        if (TextUtils.isEmpty(plays))
        {
            plays = "-1";
        }
        // A plays string that differs from the one the model holds makes the model run clearData
        // before the new items are merged.
        boolean isPlayChange = !plays.equals(mModel.getSecondPlays());
        if (isPlayChange)
        {
            mModel.clearData();
        }
        callbackSuccess(actionMode, result.getSeckillComdtyListCdtos());
    }

    /**
     * Sets the has-next-page flag from DataUtils.checkHasLoadDown with 20 and the list, then
     * merges by mode: INIT_LOAD posts 200, UP_LOAD posts 105, DOWN_LOAD appends and posts 106,
     * RE_LOAD replaces the list and posts 103. A null or empty list merges nothing and posts flag
     * 0 with an empty-data message.
     */
    private void callbackSuccess(ActionModeEnum actionMode, List<SecondsKillActiveResDTO> result)
    {
        SecondsKillEvent event = null;
        //是否有下一页的标志
        mModel.setHasLoadDown(DataUtils.checkHasLoadDown(
                20, result));
        //表明无数据
        if (null == result
                || 0 == result.size()) {
            event = new SecondsKillEvent();
            event.setTag(mModel);
            event.setEventFlag(0);
            event.setFailedMsg("数据为空");
        } else {
            //首页功能数据接口请求成功
            if (ActionModeEnum.INIT_LOAD.equals(actionMode)) {
                mModel.setActData(result);
                event = new SecondsKillEvent();
                event.setTag(mModel);
                event.setEventFlag(200);
            } else if (ActionModeEnum.UP_LOAD.equals(actionMode)) {
                // The existing items are dropped in place before setActData runs; the null check
                // covers a model that has never held a list.
                if (mModel.getKillDTOs() != null) {
                    mModel.getKillDTOs().clear();
                }
                mModel.setActData(result);
                event = new SecondsKillEvent();
                event.setTag(mModel);
                event.setEventFlag(105);
            } else if (ActionModeEnum.DOWN_LOAD.equals(actionMode)) {
                mModel.addActData(result);
                event = new SecondsKillEvent();
                event.setTag(mModel);
                event.setEventFlag(106);
            } else if (ActionModeEnum.RE_LOAD.equals(actionMode)) {
                mModel.setKillDTOs(result);
                event = new SecondsKillEvent();
                event.setTag(mModel);
                event.setEventFlag(103);
            }
            // Runs after any non-empty reply, whichever branch ran, so the reminder list follows
            // the merged items.
            secondsKillListAutoChanged();
        }

        // The event stays null only when actionMode matches none of the four modes; then nothing
        // is posted.
        if (null != event) {
            mEventHandler.post(event);
        }
    }

    /**
     * For each item in the model, asks SettingNotifyDao by the item's id whether a reminder is set
     * and writes that flag onto the item; no event is posted.
     */
    public void UpdateUIFormGoodsDetail() {
        List<SecondsKillActiveResDTO> returnInfo = mModel.getKillDTOs();
        if (!DataUtils.isListEmpty(returnInfo)) {
            for (SecondsKillActiveResDTO dto : returnInfo) {
                SettingNotifyDao settingNotifyDao = SettingNotifyDao.getInstance();
                dto.setSettingNotify(settingNotifyDao.
                        hasSetNotify(dto.getId()));
            }
        }
    }

    /**
     *
     * 对列表数据进行排序
     */
    private void secondsKillListAutoChanged() {
        // Read from the model after merging, so on DOWN_LOAD this is the whole appended list, not
        // just the last page.
        final List<SecondsKillActiveResDTO> currentList = mModel.getKillDTOs();
        if (!DataUtils.isListEmpty(currentList))
        {
            // doTask turns n items into 2n entries: each original item with its start time in
            // startTime, plus a copy with its end time, sorted ascending. Example: A starts 1000
            // and ends 5000, B starts 3000 and ends 4000, giving A(1000), B(3000), B copy(4000), A
            // copy(5000). A missing time becomes 0 and sorts first.
            ForeGroundTask foreGroundTask = new ForeGroundTask() {
                private List<SecondsKillActiveResDTO> notifyList = new ArrayList<SecondsKillActiveResDTO>();

                @Override
                public void doTask() throws JHException {
                    notifyList.addAll(currentList);
                    Iterator iterator = notifyList.iterator();
                    while (iterator.hasNext())
                    {
                        SecondsKillActiveResDTO dto = (SecondsKillActiveResDTO) iterator.next();
                        // notifyList holds the same objects as currentList, so this writes
                        // startTime onto the model's own items.
                        dto.setStartTime(dto.getFlashSaleStartTime() == null ? 0 : dto.getFlashSaleStartTime().getTime());
                    }
                    List<SecondsKillActiveResDTO> tempList = new ArrayList<SecondsKillActiveResDTO>();
                    // The end times go on copies, so the items keep their start times.
                    for (SecondsKillActiveResDTO dto : currentList) {
                        tempList.add(dto.copy());
                    }

                    iterator = tempList.iterator();
                    while (iterator.hasNext())
                    {
                        SecondsKillActiveResDTO dto = (SecondsKillActiveResDTO) iterator.next();
                        dto.setStartTime(dto.getFlashSaleEndTime() == null ? 0 : dto.getFlashSaleEndTime().getTime());
                    }
                    notifyList.addAll(tempList);
                    Collections.sort(notifyList, new Comparator<SecondsKillActiveResDTO>() {
                        @Override
                        public int compare(SecondsKillActiveResDTO lhs, SecondsKillActiveResDTO rhs) {
                            // A null entry compares equal to anything instead of throwing during
                            // the sort.
                            if (lhs == null || rhs == null)
                            {
                                return 0;
                            }
                            return Long.compare(lhs.getStartTime(), rhs.getStartTime());
                        }
                    });
                }

                @Override
                public void success() {
                    super.success();
                    secondKillNotifyManager.setNotifyData(notifyList);
                }
            };
            addTask(foreGroundTask);
        }
    }

    /**
     * Runs the base teardown first, then drops the reminder data handed over in success.
     */
    @Override
    public void onActivityDestroyBefore() {
        super.onActivityDestroyBefore();
        secondKillNotifyManager.clear();
    }
}
