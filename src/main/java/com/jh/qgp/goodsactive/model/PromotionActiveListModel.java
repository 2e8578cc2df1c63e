/*
 * Keeps the promotion activity list response and builds paged promotion list requests from it. The
 * activity items live inside the stored PromotionActiveResDTO, so reading and writing the item
 * list goes through that object. getReqPromotionInfo wraps a new request in a new outer DTO on
 * each call. For UP_LOAD it takes the last stored activity as the paging cursor.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqMainDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

public class PromotionActiveListModel extends BaseQGPModel {

    /** 活动id */
    private String actId;
    /** 活动主题 */
    private String actTheme;
    /** 促销活动信息 */
    private PromotionActiveResDTO promotionInfo;
    /** 列表对应的操作：初始、下拉、上拉等 */
    private ActionModeEnum mode;


    /** 获取 actId 属性值 */
    public String getActId() {
        return this.actId;
    }

    /** 设置 actId 属性值 */
    public void setActId(String actId) {
        this.actId = actId;
    }

    /** 获取 actTheme 属性值 */
    public String getActTheme() {
        return this.actTheme;
    }

    /** 设置 actTheme 属性值 */
    public void setActTheme(String actTheme) {
        this.actTheme = actTheme;
    }

    /** 获取 promotionInfo 属性值 */
    public PromotionActiveResDTO getPromotionInfo() {
        return this.promotionInfo;
    }

    /** 设置 promotionInfo 属性值 */
    public void setPromotionInfo(PromotionActiveResDTO promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    /** 从promotionInfo里获取 actiList 属性值 */
    public List<ActivityContentDTO> getActivieContentlist(){

        // Returns null while no promotion response has been stored.
        return promotionInfo == null ? null : promotionInfo.getActivelist();
    }

    /** 设置 promotionInfo里操作 actiList 属性值 */
    public void setActivieContentlist(List<ActivityContentDTO> activieContentlist) {
        // Writing a list before any response has been stored creates an empty response object to
        // hold it, so the list is never lost.
        if(promotionInfo == null){
            promotionInfo = new PromotionActiveResDTO();
        }
        promotionInfo.setActivelist(activieContentlist);

    }

    public PromotionActiveReqDTO getReqPromotionInfo(ActionModeEnum mode) {
        PromotionActiveReqDTO dto = new PromotionActiveReqDTO();
        PromotionActiveReqMainDTO activeReqMainDTO = new PromotionActiveReqMainDTO();
        activeReqMainDTO.setCityCode(CoreApi.getInstance().getCityCode());
        // The activity id is only sent when it is non-empty; otherwise it is left unset on the
        // request.
        if(!TextUtils.isEmpty(actId)){
            activeReqMainDTO.setActId(actId);
        }
        activeReqMainDTO.setPageSize(20);
        // mode must be non-null. INIT_LOAD and RE_LOAD both restart from the first page. Other
        // modes not listed here leave pageOpt unset.
        if(mode.equals(ActionModeEnum.INIT_LOAD)){
            activeReqMainDTO.setPageOpt(0);
        }else if(mode.equals(ActionModeEnum.DOWN_LOAD)){
            activeReqMainDTO.setPageOpt(1);
        }else if(mode.equals(ActionModeEnum.UP_LOAD)){
            activeReqMainDTO.setPageOpt(2);
            // The cursor is the rowId and rankNo of the last loaded activity. With no items, the
            // request carries pageOpt 2 without a cursor.
            List<ActivityContentDTO> list = this.getActivieContentlist();
            if(!DataUtils.isListEmpty(list)){
                ActivityContentDTO activityContentDTO = list.get(list.size() -1);
                activeReqMainDTO.setRowId(activityContentDTO.getRowId());
                activeReqMainDTO.setRankNo(activityContentDTO.getRankNo());
            }
        }else if(mode.equals(ActionModeEnum.RE_LOAD)){
            activeReqMainDTO.setPageOpt(0);
        }
        dto.setParam(activeReqMainDTO);
        return dto;
    }


    /** 获取 mode 属性值 */
    public ActionModeEnum getMode() {
        return this.mode;
    }

    /** 设置 mode 属性值 */
    public void setMode(ActionModeEnum mode) {
        this.mode = mode;
    }



}
