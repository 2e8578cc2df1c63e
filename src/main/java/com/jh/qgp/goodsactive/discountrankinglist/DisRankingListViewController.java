/*
 * Fetches the hot-sales ranking with one network task and puts it into the shared model. It
 * reports the outcome by posting a SecondsKillEvent whose tag is the model, so listeners read the
 * data from there. A successful reply is stored and, when isCache is true, also saved with
 * DiscountRankingCache. An unsuccessful reply always falls back to the saved copy, while a failed
 * request does so only when isCache is true. A failure event is posted whenever that fallback is
 * skipped or finds no copy.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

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

public class DisRankingListViewController extends BaseQGPViewController<DisRankingListViewModel> implements IExtraCommonAction {
    /**
     * Limit put into the request; it is read when the task builds its request, so a value set
     * before getInitInfo is the one used.
     */
    private int Num = 3;
    private boolean isCache = true;
    public DisRankingListViewController(Context mContext) {
        super(mContext);
    }

    /**
     * Does nothing; getInitInfo is the only method here that starts a fetch.
     */
    @Override
    public void reLoadData() {

    }

    /**
     * 设置取出商品列表的数量
     *
     * @param dataNum
     */
    public void setDataNum(int dataNum) {
        this.Num = dataNum;
    }
    public void setCache(Boolean isCache){
        this.isCache = isCache;
    }

    @Override
    public void getInitInfo() {
        JHBaseTask goodsTasknew = new BaseNetTask<HotRecommendListReqDTO, DiscountRankingResDTO>(AppSystem.getInstance()
                .getContext(), new IGetDataCallBack<DiscountRankingResDTO>() {
            @Override
            public void getDataSuccess(DiscountRankingResDTO result, String postUrl) {
                if (result != null && result.isSuccess()){
                    mModel.setHotRecommendInfo(result.getData());
                    if (isCache){
                        DiscountRankingCache.saveDiscountData(result.getData());
                    }
                    postSuccessEvent();
                } else {
                    // Only when no saved copy exists is a failure posted, carrying the server's
                    // message if it has a non-empty one, otherwise the default text.
                    HotRecommendListResDTO dto = DiscountRankingCache.getDiscountData();
                    if (dto != null) {
                        mModel.setHotRecommendInfo(dto);
                        postSuccessEvent();
                    } else {
                        String notifyMsg;
                        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                            notifyMsg = result.getMessage();
                        } else {
                            notifyMsg = "获取热卖排行榜信息失败";
                        }
                        postFailedEvent(notifyMsg);
                    }
                }
            }

            private void postSuccessEvent() {
                SecondsKillEvent event = new SecondsKillEvent();
                event.setSuccess(true);
                event.setTag(mModel);
                mEventHandler.post(event);
            }

            @Override
            public void getDataFailed(String errorMsg, String task) {
                if(isCache){
                    HotRecommendListResDTO dto = DiscountRankingCache.getDiscountData();
                    if (dto != null) {
                        mModel.setHotRecommendInfo(dto);
                        postSuccessEvent();
                    } else {
                        postFailedEvent(errorMsg);
                    }
                }else{
                    postFailedEvent(errorMsg);
                }
            }

            private void postFailedEvent(String msg) {
                SecondsKillEvent event = new SecondsKillEvent();
                event.setSuccess(false);
                event.setFailedMsg(msg);
                event.setTag(mModel);
                mEventHandler.post(event);
            }
        }, HttpUtils.getHotRecommendListURL(), "获取热卖排行榜失败", DiscountRankingResDTO.class) {
            @Override
            public HotRecommendListReqDTO initReqDto() {
                // Builds the request from the current Num and the app id.
                return mModel.getHomeReqDTO(Num);
            }
        };
        // Until the callback fires, the model keeps whatever ranking it held before.
        addTask(goodsTasknew);
    }
}
