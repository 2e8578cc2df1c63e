/*
 * Holds the state of a pre-sale goods list and turns it into paging requests. The caller stores
 * the loaded items with setGoodListResDTOs, then calls getAppointGoodsReqInfo with a list action.
 * For UP_LOAD (next page), the last stored item supplies the paging cursor, so the list must be
 * kept current between requests.
 */
package com.jh.qgp.goodsactive.model;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.List;

/***
 * 预定商品列表的model
 *
 */
public class AppointGoodsListModel extends BaseQGPModel {

    /** 预定活动名称 */
    private String appointName;
    /** 预定活动id */
    private String appointId;
    /** 商品列表 */
    private List<AppointGoodsResDTO> goodListResDTOs;
    /** 列表对应的操作：初始、下拉、上拉等 */
    private ActionModeEnum mode;

    /** 获取 appointName 属性值 */
    public String getAppointName() {
        return this.appointName;
    }

    /** 设置 appointName 属性值 */
    public void setAppointName(String appointName) {
        this.appointName = appointName;
    }

    /** 获取 appointId 属性值 */
    public String getAppointId() {
        return this.appointId;
    }

    /** 设置 appointId 属性值 */
    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }


    /**
     * 获取 goodListResDTOs 属性值
     *
     * @return List
     */
    public List<AppointGoodsResDTO> getGoodListResDTOs() {
        return this.goodListResDTOs;
    }

    /**
     * 设置 goodListResDTOs 属性值
     *
     * @param goodListResDTOs List
     */
    public void setGoodListResDTOs(final List<AppointGoodsResDTO> goodListResDTOs) {
        this.goodListResDTOs = goodListResDTOs;
    }

    /**
     * 获取 mode 属性值
     *
     * @return ActionModeEnum
     */
    public ActionModeEnum getMode() {
        return this.mode;
    }

    /**
     * 设置 mode 属性值
     *
     * @param mode ActionModeEnum
     */
    public void setMode(final ActionModeEnum mode) {
        this.mode = mode;
    }

    /**
     * <p>Summary: 获取预定活动商品列表请求消息</p>
     */
    public AppointGoodsReqMainDTO getAppointGoodsReqInfo(ActionModeEnum mode,int sellType) {
        AppointGoodsReqMainDTO param = new AppointGoodsReqMainDTO();
        // Uses the home shop id when it is set and falls back to the application-wide app id when
        // it is null.
        param.setAppId(getHomeShopId() == null ? AppSystem.getInstance().getAppId() :getHomeShopId());
        param.setCityCode(CoreApi.getInstance().getCityCode());
        // Each request asks for pages of 20 items.
        param.setPageSize(20);
        param.setPreSellType(sellType);// 预约类型
        // mode must not be null, because equals is called on it. Modes other than the four handled
        // here leave pageOpt unset on the request.
        if (mode.equals(ActionModeEnum.INIT_LOAD)
                || mode.equals(ActionModeEnum.RE_LOAD)) {
            param.setPageOpt(0);
        } else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
            param.setPageOpt(1);
        } else if (mode.equals(ActionModeEnum.UP_LOAD)) {
            param.setPageOpt(2);
            // The cursor is the rankNo and rowId of the last loaded item. With a null or empty
            // list, the request still carries pageOpt 2 but no cursor.
            List<AppointGoodsResDTO> list = this.getGoodListResDTOs();
            if(!DataUtils.isListEmpty(list)){
                AppointGoodsResDTO goodListResDTO = list.get(list.size() - 1);
                param.setRankNo(goodListResDTO.getRankNo());
                param.setRowId(goodListResDTO.getRowId());
            }
        }

        return param;
    }
}
