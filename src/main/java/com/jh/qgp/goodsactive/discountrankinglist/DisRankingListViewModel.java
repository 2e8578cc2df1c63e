/*
 * Holds the last ranking given to it and builds its request from the app id and a limit.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;

import java.util.List;

public class DisRankingListViewModel extends BaseQGPModel {
    private HotRecommendListResDTO hotRecommendList;

    public HotRecommendListReqDTO getHomeReqDTO(int Num) {
        HotRecommendListReqDTO homeReqDTO = new HotRecommendListReqDTO();
        // The app id always comes from AppSystem, not from the home shop id.
        homeReqDTO.setAppid(AppSystem.getInstance().getAppId());
        homeReqDTO.setLimit(Num);
        return homeReqDTO;
    }

    /**
     * Returns null until setHotRecommendInfo has been called with non-null data.
     */
    public List<HotRecommendListResDTO.ComdtyDTO> getHotRecommendList() {
        if (hotRecommendList != null) {
            return hotRecommendList.getComdtyList();
        } else {
            return null;
        }

    }

    public void setHotRecommendInfo(HotRecommendListResDTO data) {
        this.hotRecommendList = data;
    }

    /**
     * These title and image getters expect setHotRecommendInfo to have stored non-null data first.
     */
    public String getTitleName() {
        return hotRecommendList.getMainTitle();
    }

    public String getSecTitleName() {
        return hotRecommendList.getTitleSec();
    }

    public String getAdvImg() {
        return hotRecommendList.getAdvImg();
    }
}
